/*
 * Abstract binding holder for a banner image layout that exposes one ImageView and keeps a Banner
 * and a TopViewModel presenter as protected fields for subclasses to fill; no setters are declared
 * here.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.banner.Banner;
import com.prinevia.flier.viewmodel.TopViewModel;

public abstract class BannerImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;

    protected Banner banner;

    protected TopViewModel presenter;

    protected BannerImageBinding(Object bindingComponent, View view, int variableId, ImageView bannerImage) {
        super(bindingComponent, view, variableId);
        this.bannerImage = bannerImage;
    }


}
