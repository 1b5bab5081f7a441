/*
 * Abstract binding for a button cell: it exposes the cell's LinearLayout frame and declares
 * enabled and click-listener variables for subclasses to store and apply; UpgradeBinding drives
 * its purchase button through these two setters.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonCellBinding extends ViewDataBinding {

    public final LinearLayout llFrame;

    protected Boolean enabled;

    protected View.OnClickListener clickListener;

    protected ButtonCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFrame = root;
    }

    public abstract void setEnabled( Boolean enabled);
    public abstract void setClickListener( View.OnClickListener clickListener);
}
