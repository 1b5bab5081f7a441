/*
 * Binds the e-mail registration form to the inherited EmailRegisterViewModel. setViewModel or
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings consumes them. A
 * full rebind puts a click listener on the title, whose taps reach onClick and then submit. It
 * also puts two-way text listeners on both inputs that write back through setEmail and
 * setPassword. A view-model change copies the email, password and the two text watchers into the
 * inputs.
 */
package com.prinevia.flier.binding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.viewmodel.login.EmailRegisterViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public class AccountValidateFormBinding extends AccountFormBaseBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 4 to 7 are found by id, including the password validation text at 7; slots 1 to 3
        // are the tagged inputs and title, and 0 is the root.
        sViewsWithIds = new SparseIntArray();
        AccountValidateFormBinding.sViewsWithIds.put(R.id.llMailAddress, 4);
        AccountValidateFormBinding.sViewsWithIds.put(R.id.tvValidateMailAddress, 5);
        AccountValidateFormBinding.sViewsWithIds.put(R.id.llPassword, 6);
        AccountValidateFormBinding.sViewsWithIds.put(R.id.tvValidatePassword, 7);
    }
    
    // Two-way binding: pushes the mail input's text back to the view model
    private InverseBindingListener mailAddressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String email = TextViewBindingAdapter.getTextString(AccountValidateFormBinding.this.etMailAddress);
            final EmailRegisterViewModel viewModel = AccountValidateFormBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setEmail(email);
            }
        }
    };
    // Two-way binding: pushes the password input's text back to the view model
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String password = TextViewBindingAdapter.getTextString(AccountValidateFormBinding.this.etPassword);
            final EmailRegisterViewModel viewModel = AccountValidateFormBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setPassword(password);
            }
        }
    };
    /**
     * Bit 0x1: view model changed; bit 0x2: full rebind, set by invalidateAll.
     */
    private long mDirtyFlags;
    /**
     * The watchers attached on the previous pass, removed before the next ones are added so only
     * the current view model's watchers stay on each input.
     */
    private TextWatcher boundEmailWatcher;
    private TextWatcher boundPasswordWatcher;
    @NonNull
    private final View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout rootLayout;
    
    public AccountValidateFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, AccountValidateFormBinding.sIncludes, AccountValidateFormBinding.sViewsWithIds));
    }
    
    private AccountValidateFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 0, (BoldText)array[3], (EditText)array[1], (EditText)array[2], (LinearLayout)array[4], (LinearLayout)array[6], (NormalText)array[5], (NormalText)array[7]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag((Object)null);
        this.etMailAddress.setTag((Object)null);
        this.etPassword.setTag((Object)null);
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        // One listener with id 1 serves the single clickable view, so onClick ignores the id.
        this.clickListener = (View.OnClickListener)new ClickListener((ClickListener.ClickCallback)this, 1);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 leaves bit 0x1 clear, but executeBindings masks with 3, so a full rebind
            // still reads the view model.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        final boolean b = true;
        boolean b2;
        // Only id 19 is handled, and it goes to setViewModel; other ids return false.
        if (19 == n) {
            this.setViewModel((EmailRegisterViewModel)o);
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }
    
    @Override
    public void setViewModel(@Nullable final EmailRegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Adds bit 0x1 without clearing 0x2, so a view model set before the first pass still
            // gets the listener setup as well.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        // Read at tap time; with no view model the tap is dropped.
        final EmailRegisterViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submit();
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final EmailRegisterViewModel viewModel = this.viewModel;
        // Example: flags 2 after construction give n = 2, so listeners and values are both bound;
        // flags 1 after setViewModel give n = 1, so only values and watchers change.
        final long n = 3L & mDirtyFlags;
        String password = null;
        String email = null;
        TextWatcher emailWatcher = null;
        TextWatcher passwordWatcher = null;
        if (n != 0L && viewModel != null) {
            email = viewModel.getEmail();
            emailWatcher = viewModel.getEmailWatcher();
            passwordWatcher = viewModel.getPasswordWatcher();
            password = viewModel.getPassword();
        }
        if ((0x2L & mDirtyFlags) != 0x0L) {
            ViewClickKt.setThrottledClickListener(this.titleText, this.clickListener);
            // Each call wraps the inverse listener in a watcher that fires it on every text
            // change, feeding typing back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.etMailAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.mailAddressListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.passwordListener);
        }
        if (n != 0L) {
            // Here the text is written while the previous watcher is still attached and before the
            // new one is added, so only the previous watcher sees this change.
            TextViewBindingAdapter.setText(this.etMailAddress, email);
            this.etMailAddress.removeTextChangedListener(this.boundEmailWatcher);
            this.etMailAddress.addTextChangedListener(emailWatcher);
            this.boundEmailWatcher = emailWatcher;
            TextViewBindingAdapter.setText(this.etPassword, password);
            this.etPassword.removeTextChangedListener(this.boundPasswordWatcher);
            this.etPassword.addTextChangedListener(passwordWatcher);
            this.boundPasswordWatcher = passwordWatcher;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any flag bit is unconsumed.
            return this.mDirtyFlags != 0L;
        }
    }
}
