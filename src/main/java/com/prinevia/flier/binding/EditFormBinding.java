/*
 * Abstract binding holder for the email login form. It keeps two title texts, the mail address and
 * password inputs, two containers and a validation message view, plus an EmailLoginViewModel
 * presenter. setViewModel and getViewModel are aliases: the first forwards to the subclass's
 * setPresenter and the second reads the stored presenter field.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.viewmodel.login.EmailLoginViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public abstract class EditFormBinding extends ViewDataBinding {

    protected com.prinevia.flier.viewmodel.login.EmailLoginViewModel presenter;

    @NonNull
    public final BoldText titleText;

    @NonNull
    public final BoldText descriptionText;

    @NonNull
    public final EditText etMailAddress;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final NormalText tvValidateMailAddress;

    protected EditFormBinding(Object bindingComponent, View view, int variableId, BoldText titleText, BoldText descriptionText, EditText etMailAddress, EditText etPassword, LinearLayout firstContainer, LinearLayout secondContainer, NormalText tvValidateMailAddress) {
        super(bindingComponent, view, variableId);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.etMailAddress = etMailAddress;
        this.etPassword = etPassword;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.tvValidateMailAddress = tvValidateMailAddress;
    }

    public abstract void setPresenter(@Nullable EmailLoginViewModel presenter);

    /**
     * Forwards unchanged, so any dirty-flag or notification work belongs to the subclass's
     * setPresenter.
     */
    public void setViewModel(@Nullable EmailLoginViewModel viewModel) {
        setPresenter(viewModel);
    }

    /**
     * Returns the protected field directly, so it reflects a value only after a subclass's
     * setPresenter has stored it there.
     */
    @Nullable
    public EmailLoginViewModel getViewModel() {
        return presenter;
    }
}
