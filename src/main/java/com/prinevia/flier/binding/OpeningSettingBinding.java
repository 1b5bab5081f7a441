/*
 * Binds the opening-state settings layout, which has no variables. mapBindings fills an
 * eleven-slot array with the root LinearLayout at slot 0 and the ten views from sViewsWithIds at
 * slots 1 to 10. The private constructor passes those ten views to FilterOptionsBinding in that
 * class's own parameter order. The dirty flag is set by invalidateAll and cleared by
 * executeBindings without touching any view.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.NormalText;

public class OpeningSettingBinding extends FilterOptionsBinding {

    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public OpeningSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OpeningSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not the slot numbers: slot 9
        // (llCloseTextArea) goes second and slot 4 (rgOpeningStateCheck) goes last, so adding or
        // moving a view means changing both the slot table and these casts.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (NormalText) bindings[10]
            , (NormalText) bindings[8]
            , (NormalText) bindings[3]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each slot number here must match a bindings index cast in the constructor and stay below the
     * array size of 11 given to mapBindings.
     */
    static
    {
        sViewsWithIds.put(R.id.llCloseSetting, 1);
        sViewsWithIds.put(R.id.llDoneSetting, 2);
        sViewsWithIds.put(R.id.ntUnreadDescription, 3);
        sViewsWithIds.put(R.id.rgOpeningStateCheck, 4);
        sViewsWithIds.put(R.id.rbOpen, 5);
        sViewsWithIds.put(R.id.rbClose, 6);
        sViewsWithIds.put(R.id.llOpenTextArea, 7);
        sViewsWithIds.put(R.id.ntOpenDescription, 8);
        sViewsWithIds.put(R.id.llCloseTextArea, 9);
        sViewsWithIds.put(R.id.ntCloseDescription, 10);
    }
}
