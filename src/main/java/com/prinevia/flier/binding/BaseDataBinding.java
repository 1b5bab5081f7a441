/*
 * An abstract ViewDataBinding that only forwards the binding component, root view and
 * observed-field count to its parent.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {

    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
