/*
 * Abstract data-binding base for the top intro item. It exposes the bold and normal text views,
 * two images and the container. It keeps the six bound variables as protected fields for a
 * subclass to set and apply.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.top.TopIntroMenu;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public abstract class TopIntroFragmentBinding extends ViewDataBinding {

    public final BoldText boldTextView;

    public final ImageView imageView;

    public final ImageView nextImage;

    public final LinearLayout container;

    public final NormalText normalTextView;

    /**
     * In TopIntroFragmentBindingImpl, menu and menuListener are read only in onClick, while the
     * other four drive view updates in executeBindings.
     */
    protected String normalText;
    protected int imageRes;
    protected TopIntroMenu menu;
    protected String boldText;
    protected int colorRes;
    protected TopViewModel menuListener;

    protected TopIntroFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, BoldText boldTextView, ImageView imageView, ImageView nextImage, LinearLayout container, NormalText normalTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boldTextView = boldTextView;
        this.imageView = imageView;
        this.nextImage = nextImage;
        this.container = container;
        this.normalTextView = normalTextView;
    }


}
