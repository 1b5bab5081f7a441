/*
 * Abstract ViewDataBinding subtype with no fields of its own, forwarding component, root view and
 * observed-field count to the superclass.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBinding extends ViewDataBinding {
  protected ConstraintLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
