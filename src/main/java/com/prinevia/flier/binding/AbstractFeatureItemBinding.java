/*
 * Holds the views of a feature list item (a ConstraintLayout root, an image and two NormalText
 * views) and the Feature and TopViewModel that a subclass binds into them. The constructor only
 * forwards the binding arguments to ViewDataBinding and stores the views.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.feature.Feature;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public abstract class AbstractFeatureItemBinding extends ViewDataBinding {

    public final ImageView image;
    public final NormalText released;
    public final NormalText title;
    public final ConstraintLayout rootLayout;
    /**
     * Both start null. The subclass setters assign them, and its executeBindings and onClick read
     * them later.
     */
    protected TopViewModel mClickHandler;
    protected Feature mFeature;

    protected AbstractFeatureItemBinding(Object _bindingComponent, View _root, int index,
            ConstraintLayout bindingRootLayout,
            ImageView bindingImage,
            NormalText bindingTitle,
            NormalText bindingReleased) {
        super(_bindingComponent, _root, index);
        this.rootLayout = bindingRootLayout;
        this.image = bindingImage;
        this.title = bindingTitle;
        this.released = bindingReleased;
    }
}
