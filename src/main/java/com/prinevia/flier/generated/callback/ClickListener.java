package com.prinevia.flier.generated.callback;

import android.view.View;

/**
 * The click listener of the bindings: a click on the view calls the binding's onClick with the
 * source id the binding gave this listener, so one binding tells its clickable views apart.
 */
public class ClickListener implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
