/*
 * Holds the one RecyclerView of a bound list layout; the constructor passes its binding arguments
 * on to ViewDataBinding and stores the view for subclasses and callers.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected AbstractRecyclerBinding(Object _bindingComponent, View _root, int index,
            RecyclerView bindingRecyclerView) {
        super(_bindingComponent, _root, index);
        this.recyclerView = bindingRecyclerView;
    }
}
