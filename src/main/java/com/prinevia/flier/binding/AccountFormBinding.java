/*
 * Binds the e-mail login form to an EmailLoginViewModel held in the inherited presenter field.
 * Setting the presenter or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and copies the presenter's email, password,
 * device token and text watchers into the views. On a full rebind it also installs the click and
 * two-way text listeners, through which edits return to setEmail and setPassword and taps reach
 * submit or requestSubmit.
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
import com.prinevia.flier.extensions.TextViewKt;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.viewmodel.login.EmailLoginViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

public class AccountFormBinding extends EditFormBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 5 to 7 of the mapBindings array are found by these ids; slot 0 is the root and
        // slots 1 to 4 are the views the layout tags for binding.
        sViewsWithIds = new SparseIntArray();
        AccountFormBinding.sViewsWithIds.put(R.id.llMailAddress, 5);
        AccountFormBinding.sViewsWithIds.put(R.id.tvValidateMailAddress, 6);
        AccountFormBinding.sViewsWithIds.put(R.id.llPassword, 7);
    }
    
    // Two-way binding: pushes the first input's text back to the presenter
    private InverseBindingListener mailAddressListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String email = TextViewBindingAdapter.getTextString(AccountFormBinding.this.etMailAddress);
            final EmailLoginViewModel presenter = AccountFormBinding.this.presenter;
            if (presenter != null) {
                presenter.setEmail(email);
            }
        }
    };
    // Two-way binding: pushes the second input's text back to the presenter
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String password = TextViewBindingAdapter.getTextString(AccountFormBinding.this.etPassword);
            final EmailLoginViewModel presenter = AccountFormBinding.this.presenter;
            if (presenter != null) {
                presenter.setPassword(password);
            }
        }
    };
    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means everything must be rebound; the
     * constructor's -1 is replaced by 2 in invalidateAll before any rebind.
     */
    private long mDirtyFlags;
    /**
     * The watchers added on the last rebind, kept so the next rebind can remove them before adding
     * the presenter's current ones instead of stacking more.
     */
    @Nullable
    private TextWatcher mOldEmailWatcher;
    @Nullable
    private TextWatcher mOldPasswordWatcher;
    @NonNull
    private final View.OnClickListener firstClickListener;
    @NonNull
    private final View.OnClickListener secondClickListener;
    @NonNull
    private final LinearLayout rootLayout;
    
    public AccountFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, AccountFormBinding.sIncludes, AccountFormBinding.sViewsWithIds));
    }
    
    private AccountFormBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(bindingComponent, view, 0, (BoldText)array[3], (BoldText)array[4], (EditText)array[1], (EditText)array[2], (LinearLayout)array[5], (LinearLayout)array[7], (NormalText)array[6]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag((Object)null);
        this.descriptionText.setTag((Object)null);
        this.etMailAddress.setTag((Object)null);
        this.etPassword.setTag((Object)null);
        this.rootLayout = (LinearLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        // The ids 1 and 2 passed here select the branch taken in onClick.
        this.firstClickListener = (View.OnClickListener)new ClickListener((ClickListener.ClickCallback)this, 1);
        this.secondClickListener = (View.OnClickListener)new ClickListener((ClickListener.ClickCallback)this, 2);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: 2 alone still hits both the 0x2 listener block and
        // the 0x3 value block in executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered (the parent gets 0 as its count), so there is no
        // change to report.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        final boolean b = true;
        boolean b2;
        // Id 19 is the only variable accepted; any other id returns false.
        if (19 == n) {
            this.setPresenter((EmailLoginViewModel)o);
            b2 = b;
        }
        else {
            b2 = false;
        }
        return b2;
    }
    
    @Override
    public void setPresenter(@Nullable final EmailLoginViewModel presenter) {
        this.presenter = presenter;
        // Only bit 0x1 is set, so the next executeBindings refreshes texts and watchers but does
        // not reinstall the click or inverse listeners.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            case 1: {
                final EmailLoginViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.submit();
                }
                break;
            }
            case 2: {
                final EmailLoginViewModel presenter = this.presenter;
                if (presenter != null) {
                    presenter.requestSubmit();
                }
                break;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setPresenter that lands during
            // this method sets fresh bits for a later pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final EmailLoginViewModel presenter = this.presenter;
        // Example: after the constructor the flags are 2, so n is 2 and both blocks below run;
        // after a later setPresenter they are 1, so n is 1 and only the value block runs.
        final long n = 3L & mDirtyFlags;
        String deviceToken = null;
        String email = null;
        TextWatcher emailWatcher = null;
        TextWatcher passwordWatcher = null;
        String password = null;
        // With no presenter the values stay null, so the value block writes null text and passes
        // null watchers on.
        if (n != 0L && presenter != null) {
            email = presenter.getEmail();
            emailWatcher = presenter.getEmailWatcher();
            passwordWatcher = presenter.getPasswordWatcher();
            deviceToken = presenter.getDeviceToken();
            password = presenter.getPassword();
        }
        if ((0x2L & mDirtyFlags) != 0x0L) {
            // The title leads to submit and the description to requestSubmit, through the ids 1
            // and 2 given to the two ClickListeners.
            ViewClickKt.setThrottledClickListener(this.titleText, this.firstClickListener);
            ViewClickKt.setThrottledClickListener(this.descriptionText, this.secondClickListener);
            // Each adapter call installs a watcher that runs the matching inverse listener on
            // every text change, which is how typing reaches setEmail and setPassword.
            TextViewBindingAdapter.setTextWatcher(this.etMailAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.mailAddressListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.passwordListener);
        }
        if (n != 0L) {
            TextViewKt.textWithUnderline(this.descriptionText, deviceToken);
            // The old watchers are removed before setText and the new ones are added only
            // afterwards, so neither presenter watcher sees the text written here.
            this.etMailAddress.removeTextChangedListener(this.mOldEmailWatcher);
            this.etPassword.removeTextChangedListener(this.mOldPasswordWatcher);
            TextViewBindingAdapter.setText(this.etMailAddress, email);
            this.etMailAddress.addTextChangedListener(emailWatcher);
            this.mOldEmailWatcher = emailWatcher;
            TextViewBindingAdapter.setText(this.etPassword, password);
            this.etPassword.addTextChangedListener(passwordWatcher);
            this.mOldPasswordWatcher = passwordWatcher;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
