/*
 * Concrete binding for a theme card that only maps views. The id map fills slots 1 to 8, the root
 * sits in slot 0, and the views are handed to ThemeItemBinding2 in its parameter order. It binds
 * no variables, and executeBindings only clears the dirty word, so the card's texts and images are
 * set by code that holds the public view fields.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;

public class ThemeCardBinding extends ThemeItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivBackImage, 1);
        sViewsWithIds.put(R.id.ivThemeComplete, 2);
        sViewsWithIds.put(R.id.llThemeType, 3);
        sViewsWithIds.put(R.id.ivFlagIcon, 4);
        sViewsWithIds.put(R.id.tvThemeNumber, 5);
        sViewsWithIds.put(R.id.tvThemeTypeName, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvThemeDescription, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ThemeCardBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ThemeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order by slot: back image 1, flag icon 4, complete icon 2, type layout 3,
        // description 8, number 5, type name 6, title 7.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Only the values -1, 1 and 0 are ever stored; a nonzero value just keeps
            // hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dataBindingComponentIndex) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, so callers are told any variable was accepted even though
        // nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        // No view is written; clearing the word is all that ends the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
