/*
 * Concrete binding for the footer layout. setFooterText stores the string, sets dirty bit 0x1 and
 * requests a rebind. executeBindings writes the stored string into the single text view when that
 * bit or the full-rebind bit 0x2 is set.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ThemeFooterBinding extends SchoolItemThemeFooterBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Bit 0x1: text changed; bit 0x2: full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final TextView footerTextView;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    public ThemeFooterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Two slots, root at 0 and the text view at 1, both located by layout tags since the id
        // map is null.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, ThemeFooterBinding.sIncludes, ThemeFooterBinding.sViewsWithIds));
    }
    
    private ThemeFooterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.footerTextView = (TextView)array[1];
        this.footerTextView.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        final boolean b = true;
        boolean b2;
        // Only id 17 is accepted; it routes to setFooterText, and other ids return false.
        if (17 == n) {
            this.setFooterText((String)o);
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }
    
    @Override
    public void setFooterText(@Nullable final String footerText) {
        this.footerText = footerText;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String footerText = this.footerText;
        // Example: flags 2 after the constructor give 2 & 3 = 2, so the text is written even if it
        // is still null; a later setFooterText gives 1 & 3 = 1 and writes again.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.footerTextView, footerText);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    static {
        // Although placed after the rest of the class, this block runs at class initialization,
        // before any constructor passes the null map to mapBindings.
        sViewsWithIds = null;
    }
}
