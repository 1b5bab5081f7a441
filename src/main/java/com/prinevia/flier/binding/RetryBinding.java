/*
 * Binds a loading indicator, an error text and a retry button to two Boolean flags, and routes
 * button clicks to TopViewModel.retry(). Each setter stores its value in the BaseButtonBinding
 * fields, sets one dirty bit (loading 0x1, showRetry 0x2, view model 0x4) and requests a rebind;
 * invalidateAll sets 0x8. executeBindings applies only the visibilities whose bits are set and
 * attaches the click listener only on a full rebind. The view model is not bound to any view; it
 * is read only when the button is clicked.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.bindingadapter.ClickBindingAdapters;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.viewmodel.TopViewModel;

public class RetryBinding extends BaseButtonBinding   implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final LinearLayout rootLayout;
    private final ProgressBar loadingIndicator;
    private final TextView errorText;
    private final Button retryButton;
    private final View.OnClickListener retryClickListener;
    private long mDirtyFlags = -1L;

    public RetryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The four tagged views arrive in mapBindings order: LinearLayout 0, ProgressBar 1, TextView
     * 2, Button 3. Local field count 0 means nothing is observed, so onFieldChange returns false.
     */
    private RetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[1];
        this.loadingIndicator.setTag(null);
        this.errorText = (TextView) bindings[2];
        this.errorText.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        setRootTag(root);
        // One ClickListener with source id 1 is created here and reused; onClick ignores the id
        // because this is the only click source.
        retryClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 13, 6 and 19 match the ids each setter passes to notifyPropertyChanged; an
            // unknown id returns false, so the caller knows the variable was not taken.
            if (13 == variableId) {
                setLoading((Boolean) variable);
            }
            else if (6 == variableId) {
                setShowRetry((Boolean) variable);
            }
            else if (19 == variableId) {
                setViewModel((TopViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setShowRetry(Boolean ShowRetry) {
        this.showRetry = ShowRetry;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setLoading(Boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setViewModel(TopViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        TopViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, the click is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.retry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean loading = this.loading;
        final Boolean showRetry = this.showRetry;
        // Mask 0x9 is the loading bit plus the full-rebind bit; 0xa below is the showRetry bit
        // plus the full-rebind bit.
        long loadingFlags = dirtyFlags & 0x9L;
        int showRetry0Overlap8 = 0;
        int loading0Overlap8;
        if (loadingFlags != 0L) {
            // safeUnbox maps a null Boolean to false. Example: loading true gives 0 (VISIBLE) for
            // the indicator, while false or null gives 8 (GONE).
            boolean loading1 = ViewDataBinding.safeUnbox(loading);
            if (loadingFlags != 0L) {
                dirtyFlags |= loading1 ? 0x80L : 0x40L;
            }
            if (!loading1) {
                loading0Overlap8 = 8;
            } else {
                loading0Overlap8 = 0;
            }
        } else {
            loading0Overlap8 = 0;
        }
        long showRetryFlags = dirtyFlags & 0xaL;
        if (showRetryFlags != 0L) {
            boolean showRetry1 = ViewDataBinding.safeUnbox(showRetry);
            if (showRetryFlags != 0L) {
                dirtyFlags |= showRetry1 ? 0x20L : 0x10L;
            }
            // showRetry uses the same mapping: true shows both the error text and the retry
            // button, and false or null hides both.
            showRetry0Overlap8 = showRetry1 ? 0 : 8;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            this.loadingIndicator.setVisibility(loading0Overlap8);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.errorText.setVisibility(showRetry0Overlap8);
            this.retryButton.setVisibility(showRetry0Overlap8);
        }
        // Only the full-rebind bit attaches the listener; the constructor's invalidateAll sets
        // that bit, so the button gets its listener on the first pass and later setter calls leave
        // it alone.
        if ((dirtyFlags & 0x8L) != 0) {
            ClickBindingAdapters.setOnClick(this.retryButton, this.retryClickListener);
        }
    }
}
