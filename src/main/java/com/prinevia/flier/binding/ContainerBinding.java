/*
 * Binds a layout whose only view is the carousel LinearLayout and which has no variables, so a
 * rebind only clears the dirty flags.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class ContainerBinding extends ItemTopCarouselBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts as all ones. The constructor's invalidateAll narrows it to 0x1, and executeBindings
     * clears it, after which hasPendingBindings is false.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private ContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the single-slot array is the root carousel layout; clearing its tag leaves it
        // free once mapBindings has found it.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.carouselLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    // This layout has no bound variables, so every variable is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
