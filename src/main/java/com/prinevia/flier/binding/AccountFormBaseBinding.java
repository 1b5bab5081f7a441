package com.prinevia.flier.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.viewmodel.login.EmailRegisterViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

/**
 * Base for account forms backed by an EmailRegisterViewModel. Every view field is final and set
 * once by the subclass constructor, so only viewModel can change afterwards.
 */
public abstract class AccountFormBaseBinding extends ViewDataBinding {
    
    @Nullable
    protected EmailRegisterViewModel viewModel;
    
    @NonNull
    public final BoldText titleText;
    @NonNull
    public final EditText mailEdit;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final LinearLayout mailLayout;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final NormalText mailValidateText;
    @NonNull
    public final NormalText passwordValidateText;
    
    protected AccountFormBaseBinding(final Object o, final View view, final int n, final BoldText titleText, final EditText mailEdit, final EditText passwordEdit, final LinearLayout mailLayout, final LinearLayout passwordLayout, final NormalText mailValidateText, final NormalText passwordValidateText) {
        super(o, view, n);
        this.titleText = titleText;
        this.mailEdit = mailEdit;
        this.passwordEdit = passwordEdit;
        this.mailLayout = mailLayout;
        this.passwordLayout = passwordLayout;
        this.mailValidateText = mailValidateText;
        this.passwordValidateText = passwordValidateText;
    }
    
    /**
     * AccountValidateFormBinding implements this by storing the model, raising dirty bit 0x1 and
     * then requesting a rebind.
     */
    public abstract void setViewModel(@Nullable final EmailRegisterViewModel p0);
}
