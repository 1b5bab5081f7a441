/*
 * Gives bindings with no named views a base that only forwards the component, the root and the
 * observable-field count to ViewDataBinding.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBindingBase extends ViewDataBinding {

    protected PlainBindingBase(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount
            );
    }

}
