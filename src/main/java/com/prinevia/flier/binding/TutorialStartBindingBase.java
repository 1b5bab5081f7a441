/*
 * Declares the seven views and the view model that a tutorial start binding exposes. The
 * constructor only stores the views it is handed. The subclass implements setViewModel and writes
 * the viewModel field, and getViewModel returns whatever was stored last, which is null until a
 * model is set.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.viewmodel.login.SelectLoginViewModel;
import com.prinevia.flier.widget.BoldText;

public abstract class TutorialStartBindingBase extends ViewDataBinding {
    @NonNull
    public final BoldText firstText;
    @NonNull
    public final BoldText secondText;

    @NonNull
    public final ImageView tutorialImage;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout registerLayout;

    @NonNull
    public final BoldText startText;

    /**
     * Written only by the subclass's setViewModel and read by its click handler and binding pass.
     */
    protected SelectLoginViewModel viewModel;

    /**
     * The subclass decides which bindings slot feeds each parameter, so the argument order here
     * must stay in step with its super call.
     */
    protected TutorialStartBindingBase(Object bindingComponent, View root, int localFieldCount, BoldText firstText, BoldText secondText, ImageView tutorialImage, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout registerLayout, BoldText startText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.tutorialImage = tutorialImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.registerLayout = registerLayout;
        this.startText = startText;
    }

    public abstract void setViewModel(@Nullable SelectLoginViewModel ViewModel);

    @Nullable
    public SelectLoginViewModel getViewModel() {
        return viewModel;
    }

}
