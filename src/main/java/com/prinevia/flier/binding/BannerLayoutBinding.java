/*
 * Abstract binding holder for a banner layout that exposes one LinearLayout and keeps a
 * LocalBanner and a TopViewModel presenter as protected state, which LocalBannerBinding fills
 * through its setters and reads in its click handler.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.banner.LocalBanner;
import com.prinevia.flier.viewmodel.TopViewModel;

public abstract class BannerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bannerLayout;

    protected LocalBanner banner;

    protected TopViewModel presenter;

    protected BannerLayoutBinding(Object bindingComponent, View view, int variableId, LinearLayout bannerLayout) {
        super(bindingComponent, view, variableId);
        this.bannerLayout = bannerLayout;
    }


}
