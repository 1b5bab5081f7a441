/*
 * Abstract binding base that holds the viewModel, loading and showRetry values, which a subclass
 * such as RetryBinding writes from its setters and reads when binding.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.viewmodel.TopViewModel;

public abstract class BaseButtonBinding extends ViewDataBinding{
    protected TopViewModel viewModel;
    protected Boolean loading;
    protected Boolean showRetry;

    protected BaseButtonBinding(Object bindingComponent, View root, int localeFieldCount
        ) {
        super(bindingComponent, root, localeFieldCount);
    }
}
