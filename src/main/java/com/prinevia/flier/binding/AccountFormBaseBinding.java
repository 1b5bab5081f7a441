/*
 * Abstract data-binding base for the e-mail registration form: it holds a title, two input fields,
 * their container layouts and two validation texts, plus a nullable EmailRegisterViewModel. A
 * concrete subclass writes that view model through setViewModel, and getViewModel reads it back.
 */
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

public abstract class AccountFormBaseBinding extends ViewDataBinding {
    
    /**
     * AccountValidateFormBinding reads this field when text or clicks arrive, and skips the call
     * while it is null.
     */
    @Nullable
    protected EmailRegisterViewModel viewModel;
    
    @NonNull
    public final BoldText titleText;
    @NonNull
    public final EditText etMailAddress;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final LinearLayout mailLayout;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final NormalText tvValidateMailAddress;
    @NonNull
    public final NormalText tvValidatePassword;
    
    /**
     * Only stores the views it is handed, since the caller resolves them from the inflated layout;
     * o, view and n go unchanged to ViewDataBinding.
     */
    protected AccountFormBaseBinding(final Object o, final View view, final int n, final BoldText titleText, final EditText etMailAddress, final EditText etPassword, final LinearLayout mailLayout, final LinearLayout passwordLayout, final NormalText tvValidateMailAddress, final NormalText tvValidatePassword) {
        super(o, view, n);
        this.titleText = titleText;
        this.etMailAddress = etMailAddress;
        this.etPassword = etPassword;
        this.mailLayout = mailLayout;
        this.passwordLayout = passwordLayout;
        this.tvValidateMailAddress = tvValidateMailAddress;
        this.tvValidatePassword = tvValidatePassword;
    }
    
    public abstract void setViewModel(@Nullable final EmailRegisterViewModel p0);

    @Nullable
    public EmailRegisterViewModel getViewModel() {
        return viewModel;
    }
}
