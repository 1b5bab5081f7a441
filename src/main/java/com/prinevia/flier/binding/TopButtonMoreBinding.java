/*
 * Binds a button row to a TopButtonMore model and a TopViewModel handler. The model's text
 * resource fills the title, and taps on the inner arrow layout reach onClick, which passes the
 * current model to onTopButtonMoreTapped. Both setters set their own dirty bit and request a
 * rebind. executeBindings then sets the title only when the model bit or the full-rebind bit is
 * present.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.TextViewKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.top.TopButtonMore;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;

public class TopButtonMoreBinding extends TopButtonBaseBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 3 to 7 come from these ids; 0 is the root, and 1 (arrow layout) and 2 (title) are
        // found by layout tags.
        sViewsWithIds = new SparseIntArray();
        TopButtonMoreBinding.sViewsWithIds.put(R.id.guidelineStart, 3);
        TopButtonMoreBinding.sViewsWithIds.put(R.id.guidelineEnd, 4);
        TopButtonMoreBinding.sViewsWithIds.put(R.id.guidelineBtnStart, 5);
        TopButtonMoreBinding.sViewsWithIds.put(R.id.guidelineBtnEnd, 6);
        TopButtonMoreBinding.sViewsWithIds.put(R.id.ivArrowRight, 7);
    }
    
    /**
     * Bit 0x1 model, 0x2 handler, 0x4 full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final View.OnClickListener clickListener;
    @NonNull
    private final ConstraintLayout arrowLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    public TopButtonMoreBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, TopButtonMoreBinding.sIncludes, TopButtonMoreBinding.sViewsWithIds));
    }
    
    private TopButtonMoreBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // The guidelines go in reverse slot order, 6 down to 3, to match the parent's parameter
        // order of BtnEnd, BtnStart, End, Start.
        super(bindingComponent, view, 0, (Guideline)array[6], (Guideline)array[5], (Guideline)array[4], (Guideline)array[3], (ImageView)array[7], (BoldText)array[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.arrowLayout = (ConstraintLayout)array[1];
        this.arrowLayout.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.setRootTag(view);
        this.clickListener = (View.OnClickListener)new ClickListener((ClickListener.ClickCallback)this, 1);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        boolean b2 = false;
        // Ids 11 and 19 are accepted; any other returns false without storing the value.
        if (11 == n) {
            this.setTopButtonMore((TopButtonMore)o);
            b2 = b;
        }
        else if (19 == n) {
            this.setBannerHandler((TopViewModel)o);
            b2 = b;
        }
        return b2;
    }
    
    public void setTopButtonMore(@Nullable final TopButtonMore topButtonMore) {
        this.topButtonMore = topButtonMore;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    public void setBannerHandler(@Nullable final TopViewModel bannerHandler) {
        this.bannerHandler = bannerHandler;
        synchronized (this) {
            // Bit 0x2 matches neither mask in executeBindings, so a new handler changes nothing on
            // screen and is only read at the next tap.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        // Read at tap time; a null model is passed through, and a null handler drops the tap.
        final TopButtonMore topButtonMore = this.topButtonMore;
        final TopViewModel bannerHandler = this.bannerHandler;
        if (bannerHandler != null) {
            bannerHandler.onTopButtonMoreTapped(topButtonMore);
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TopButtonMore topButtonMore = this.topButtonMore;
        // Example: after setTopButtonMore the flags are 1, 1 & 5 is non-zero and the title is set;
        // after only setBannerHandler they are 2, 2 & 5 is 0 and nothing is written.
        final long n = 5L & mDirtyFlags;
        // Stays 0 when there is no model, and that 0 is still passed to setTextFromResId.
        int textRes = 0;
        if (n != 0L && topButtonMore != null) {
            textRes = topButtonMore.getTextRes();
        }
        // The click listener goes on only during a full rebind, as onClick reads both fields
        // itself.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            ViewClickKt.setThrottledClickListener(this.arrowLayout, this.clickListener);
        }
        if (n != 0L) {
            TextViewKt.setTextFromResId(this.titleText, textRes);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
