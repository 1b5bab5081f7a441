/*
 * Concrete binding for an item layout whose three views, found by id, are handed to the
 * ItemImageTextBinding parent. The binding has no variables, so its rebind cycle only sets and
 * clears a flag.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinevia.flier.R;

public class ThemeItemBinding3 extends ItemImageTextBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 1 to 3 are found by these ids and slot 0 is the root; the constructor passes them
        // to the parent as image 3, text 2, text 1.
        sViewsWithIds = new SparseIntArray();
        ThemeItemBinding3.sViewsWithIds.put(R.id.tvThemeNumber, 1);
        ThemeItemBinding3.sViewsWithIds.put(R.id.tvSummaryTitle, 2);
        ThemeItemBinding3.sViewsWithIds.put(R.id.ivBookCover, 3);
    }
    
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    public ThemeItemBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, ThemeItemBinding3.sIncludes, ThemeItemBinding3.sViewsWithIds));
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it stays set, and hasPendingBindings stays true, until
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for every id without storing anything, so any variable set on this binding
        // is accepted and ignored.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only consumes the flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    private ThemeItemBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 0, (ImageView)array[3], (TextView)array[2], (TextView)array[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
