/*
 * Binds one banner row. The banner's image URL goes to the inherited bannerImage view, and taps on
 * the root layout reach onClick, which hands the current banner to the TopViewModel's
 * onBannerTapped. setBanner and setBannerHandler set separate dirty bits and request a rebind.
 * executeBindings redraws the image only when the banner bit or the full-rebind bit is set.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prinevia.flier.extensions.ImageLoaderKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.banner.Banner;
import com.prinevia.flier.viewmodel.TopViewModel;

public class BannerItemBinding extends BannerImageBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Bit 0x1 banner, 0x2 handler, 0x4 full rebind from invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    private final View.OnClickListener clickListener;
    @NonNull
    private final ConstraintLayout bannerLayout;
    
    public BannerItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        // Two slots: 0 is the root layout and 1 the image; with no id map both are found by layout
        // tags.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, BannerItemBinding.sIncludes, BannerItemBinding.sViewsWithIds));
    }
    
    private BannerItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 0, (ImageView)array[1]);
        this.mDirtyFlags = -1L;
        this.bannerImage.setTag((Object)null);
        this.bannerLayout = (ConstraintLayout)array[0];
        this.bannerLayout.setTag((Object)null);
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
        // Ids 11 and 19 are accepted; any other returns false.
        if (11 == n) {
            this.setBanner((Banner)o);
            b2 = b;
        }
        else if (19 == n) {
            this.setBannerHandler((TopViewModel)o);
            b2 = b;
        }
        return b2;
    }
    
    public void setBanner(@Nullable final Banner banner) {
        this.banner = banner;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
    
    public void setBannerHandler(@Nullable final TopViewModel bannerHandler) {
        // Stored in the inherited presenter field, which onClick reads.
        this.presenter = bannerHandler;
        synchronized (this) {
            // Bit 0x2 alone matches neither mask in executeBindings, so changing the handler
            // redraws nothing; the new handler simply takes effect on the next tap.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        // Both are read at tap time; a null banner is still passed on, while a null handler drops
        // the tap.
        final Banner banner = this.banner;
        final TopViewModel presenter = this.presenter;
        if (presenter != null) {
            presenter.onBannerTapped(banner);
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Banner banner = this.banner;
        String image = null;
        // Example: after setBanner the flags are 1 and 1 & 5 is non-zero, so the image reloads;
        // with no banner, image stays null and that null is passed to the loader.
        if ((0x5L & mDirtyFlags) != 0x0L) {
            if (banner != null) {
                image = banner.getImage();
            }
        }
        if ((0x5L & mDirtyFlags) != 0x0L) {
            ImageLoaderKt.setStringUrlImage(this.bannerImage, image);
        }
        // The click listener is set only on a full rebind, since onClick reads the fields itself
        // when tapped.
        if ((0x4L & mDirtyFlags) != 0x0L) {
            ViewClickKt.setThrottledClickListener(this.bannerLayout, this.clickListener);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
