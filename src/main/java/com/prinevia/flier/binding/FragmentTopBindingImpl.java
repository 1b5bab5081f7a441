/*
 * Concrete binding for fragment_top with no variables. It maps slot 0 to the ConstraintLayout root
 * and slot 1, found by id, to the EpoxyRecyclerView. Each binding pass only clears dirtyFlags, and
 * setVariable reports every id as handled without storing anything.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.prinevia.flier.R;

public class FragmentTopBindingImpl extends FragmentTopBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1;

    public FragmentTopBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root and 1 for the recycler view registered in the static id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit; executeBindings resets it to 0, ending the pending state.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id counts as handled even though no variable exists, so a wrong variable id goes
        // unnoticed.
        return true;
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
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private FragmentTopBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (EpoxyRecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag ties the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    static {
        // Places the recycler view in slot 1, which the private constructor passes to the parent.
        sViewsWithIds.put(R.id.epoxyRecyclerView, 1);
    }
}
