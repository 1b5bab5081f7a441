package com.prinevia.flier.generated.callback;

/**
 * The bindings' click listener under the name some bindings use; it is {@link ClickListener}.
 */
public class ClickCallback extends ClickListener {
    public ClickCallback(Listener listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface Listener extends ClickListener.ClickCallback {
    }
}
