/*
 * Abstract binding for the item_top_carousel layout that exposes its LinearLayout and gives static
 * factories to attach a binding to an already inflated view.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;

public abstract class ItemTopCarouselBinding extends ViewDataBinding {
    
    @NonNull
    public final LinearLayout carouselLayout;
    
    protected ItemTopCarouselBinding(final Object o, final View view, final int n, final LinearLayout carouselLayout) {
        super(o, view, n);
        this.carouselLayout = carouselLayout;
    }
    
    @NonNull
    public static ItemTopCarouselBinding bind(@NonNull final View view) {
        return inflateWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static ItemTopCarouselBinding inflateWithComponent(@NonNull final View view, @Nullable final Object o) {
        // Binds the existing view against item_top_carousel without inflating anything; o is the
        // binding component, and bind passes the default one.
        return (ItemTopCarouselBinding)bind(o, view, R.layout.item_top_carousel);
    }
}
