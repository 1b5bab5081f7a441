/*
 * Concrete binding for the upgrade button cell: it gives the root LinearLayout llFrame a
 * background chosen by the enabled variable, plus a throttled click listener. setEnabled (variable
 * 9) sets bit 1 and setClickListener (variable 12) sets bit 2; both request a rebind.
 * invalidateAll sets bit 4. executeBindings copies and clears the bits under the lock. It updates
 * the background when mask 5 matches and the listener when mask 6 matches.
 */
package com.prinevia.flier.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ViewClickKt;

public class UpgradeButtonBinding extends ButtonCellBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so the binding counts as pending from construction.
     */
    private long dirtyFlags = -1;

    public UpgradeButtonBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the root view, which becomes llFrame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks (4 & 5 = 4, 4 & 6 = 4), so a full rebind refreshes both the
            // background and the listener.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        // Accepts ids 9 and 12 only; any other id returns false. A value of the wrong type throws
        // ClassCastException.
        if (9 == variableId) {
            setEnabled((Boolean) variable);
        } else if (12 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        // The field is written before the lock is taken; only the flag update is guarded.
        this.enabled = Enabled;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable background;
        synchronized (this) {
            // The copy and the reset happen together under the lock, so a setter racing the pass
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable drawable = null;
        Boolean enabled = this.enabled;
        View.OnClickListener onClickListener = this.clickListener;
        // Example: after only setEnabled, the flags are 1. 1 & 5 = 1 redraws the background, and 1
        // & 6 = 0 leaves the listener alone.
        long enabledChanged = dirtyFlags & 5;
        if (enabledChanged != 0) {
            // A null enabled value unboxes to false, so an unset flag shows the gray shape.
            boolean isEnabled = ViewDataBinding.safeUnbox(enabled);
            if (enabledChanged != 0) {
                if (isEnabled) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Enabled buttons use the highlighted shape, disabled ones the gray shape
            if (isEnabled) {
                // Both drawables are resolved with llFrame's context.
                background = AppCompatResources.getDrawable(this.llFrame.getContext(), R.drawable.shape_upgrade_button);
            } else {
                background = AppCompatResources.getDrawable(this.llFrame.getContext(), R.drawable.shape_upgrade_gray_button);
            }
            drawable = background;
        }
        long listenerChanged = dirtyFlags & 6;
        // The same mask 5 guards both the drawable lookup and this call, so a null drawable is
        // never applied merely because the branch was skipped.
        if ((dirtyFlags & 5) != 0) {
            ViewBindingAdapter.setBackground(this.llFrame, drawable);
        }
        if (listenerChanged != 0) {
            // The listener goes through the project's setThrottledClickListener extension on
            // llFrame instead of setOnClickListener. A null listener is passed along as is.
            ViewClickKt.setThrottledClickListener(this.llFrame, onClickListener);
        }
    }

    private UpgradeButtonBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is handed to the parent as llFrame.
        super(_bindingComponent, _root, 0, (LinearLayout) bindings[0]);
        this.llFrame.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
