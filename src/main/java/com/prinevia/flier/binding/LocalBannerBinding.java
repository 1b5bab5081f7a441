/*
 * Concrete binding for a tappable local banner, where the whole banner layout is one clickable
 * view. Each tap calls TopViewModel.onLocalBannerTapped with the current banner. setBanner and
 * setPresenter mark bits 1 and 2. invalidateAll stores bit 4, the only bit executeBindings acts
 * on, and that bit attaches a throttled click listener. Both values are read when the banner is
 * tapped, so changing either needs no view update.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.banner.LocalBanner;
import com.prinevia.flier.viewmodel.TopViewModel;

public class LocalBannerBinding extends BannerLayoutBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;

    public LocalBannerBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the slot count; slot 0 is the LinearLayout root, which also becomes bannerLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LocalBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.bannerLayout.setTag(null);
        setRootTag(root);
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs; 4 marks a full rebind, distinct from the banner (1) and
            // presenter (2) bits set by the setters.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int dataBindingComponentIndex) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Id 11 selects the banner and id 19 the presenter; any other id returns false.
        if (11 == variableId) {
            setBanner((LocalBanner) variable);
        } else if (19 == variableId) {
            setPresenter((TopViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    public void setBanner(@Nullable LocalBanner banner) {
        this.banner = banner;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setPresenter(@Nullable TopViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int variableId, View view) {
        // Both fields are copied to locals. The banner may be null and is passed on as it is,
        // while a null presenter makes the tap do nothing.
        LocalBanner banner = this.banner;
        TopViewModel presenter = this.presenter;
        boolean hasPresenter = presenter != null ? true : false;
        if (hasPresenter) {
            presenter.onLocalBannerTapped(banner);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 4) != 0) {
            // The throttled helper from ViewClickKt is used instead of setOnClickListener; how
            // repeat taps are limited is defined there.
            ViewClickKt.setThrottledClickListener(this.bannerLayout, this.clickCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
