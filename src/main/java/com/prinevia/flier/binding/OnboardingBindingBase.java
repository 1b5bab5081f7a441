/*
 * Holds the six onboarding views as public final fields so callers reach them directly. A subclass
 * pulls the views out of the layout and passes them in the order dot1, dot2, guideline,
 * nextButton, privacyPolicy, termsOfService, and because the arguments are positional its casts
 * must follow that same order.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public abstract class OnboardingBindingBase extends ViewDataBinding {
    public final ImageView dot1;
    public final ImageView dot2;
    public final NormalText guideline;
    public final BoldText nextButton;
    public final NormalText privacyPolicy;
    public final NormalText termsOfService;

    protected OnboardingBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView dot1
        , ImageView dot2
        , NormalText guideline
        , BoldText nextButton
        , NormalText privacyPolicy
        , NormalText termsOfService
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.guideline = guideline;
        this.nextButton = nextButton;
        this.privacyPolicy = privacyPolicy;
        this.termsOfService = termsOfService;
    }

}
