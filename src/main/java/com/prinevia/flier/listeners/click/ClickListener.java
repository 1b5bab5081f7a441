package com.prinevia.flier.listeners.click;

/**
 * The bindings' click listener under the name some bindings use; it is
 * {@link com.prinevia.flier.generated.callback.ClickListener}.
 */
public class ClickListener extends com.prinevia.flier.generated.callback.ClickListener {
    public ClickListener(ClickCallback listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface ClickCallback extends com.prinevia.flier.generated.callback.ClickListener.ClickCallback {
    }
}
