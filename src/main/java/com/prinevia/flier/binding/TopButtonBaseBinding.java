/*
 * Abstract binding base holding a nullable TopButtonMore model and a TopViewModel handler, which
 * subclasses set. It also exposes four Guideline views, an arrow image and a title text.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.top.TopButtonMore;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.BoldText;

public abstract class TopButtonBaseBinding extends ViewDataBinding {
    
    /**
     * TopButtonMoreBinding fills both fields through its setters and reads them in onClick and
     * executeBindings.
     */
    @Nullable
    protected TopButtonMore topButtonMore;
    @Nullable
    protected TopViewModel bannerHandler;
    @NonNull
    public final Guideline guidelineBtnEnd;
    @NonNull
    public final Guideline guidelineBtnStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView arrowRight;
    @NonNull
    public final BoldText titleText;
    
    /**
     * Stores each view as given; o, view and n go unchanged to ViewDataBinding.
     */
    protected TopButtonBaseBinding(final Object o, final View view, final int n, final Guideline guidelineBtnEnd, final Guideline guidelineBtnStart, final Guideline guidelineEnd, final Guideline guidelineStart, final ImageView arrowRight, final BoldText titleText) {
        super(o, view, n);
        this.guidelineBtnEnd = guidelineBtnEnd;
        this.guidelineBtnStart = guidelineBtnStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.arrowRight = arrowRight;
        this.titleText = titleText;
    }
}
