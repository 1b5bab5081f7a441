/*
 * Binds the view with id mRecycleView into a ReleaseListFragment field when constructed, and nulls
 * that field again in unbind.
 */
package com.prinevia.flier.activities.release;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevia.flier.R;

public final class ReleaseListFragment_ViewBinding implements Unbinder {
    private ReleaseListFragment target;

    public ReleaseListFragment_ViewBinding(final ReleaseListFragment target, final View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is absent or has the wrong type, and the quoted
        // field name goes into its error message.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        final ReleaseListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target here makes a second unbind call throw the exception above.
        this.target = null;
        target.mRecycleView = null;
    }
}
