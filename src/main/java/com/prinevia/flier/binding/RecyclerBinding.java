/*
 * Abstract binding base that exposes a title TextView and a RecyclerView and holds a
 * BizNotificationViewModel; subclasses implement setViewModel, which in ProgressListBinding stores
 * the model and marks it dirty.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.billing.state.BizNotificationViewModel;

public abstract class RecyclerBinding extends ViewDataBinding{
    public final TextView titleView;
    public final RecyclerView recyclerView;
    protected BizNotificationViewModel viewModel;

    protected RecyclerBinding(Object bindingComponent, View root, int localeFieldCount
        , TextView titleView
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localeFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(BizNotificationViewModel ViewModel);
}
