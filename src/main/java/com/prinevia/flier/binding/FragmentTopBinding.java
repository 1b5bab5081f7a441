/*
 * Abstract data binding for the fragment_top layout, whose one named view is an EpoxyRecyclerView.
 * The inflate methods always inflate without a parent and without attaching, so the caller must
 * place the returned binding's root view itself.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.prinevia.flier.R;

public abstract class FragmentTopBinding extends ViewDataBinding {
    public final EpoxyRecyclerView epoxyRecyclerView;

    protected FragmentTopBinding(Object _bindingComponent, View _root, int _localFieldCount, EpoxyRecyclerView epoxyRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.epoxyRecyclerView = epoxyRecyclerView;
    }

    public static FragmentTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTopBinding inflate(LayoutInflater inflater, Object component) {
        // The null parent means the root element's layout attributes are not resolved against a
        // container at inflate time.
        return (FragmentTopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_top, null, false, component);
    }
}
