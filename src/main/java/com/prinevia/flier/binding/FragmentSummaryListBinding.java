/*
 * Abstract binding for the summary-list fragment layout: it exposes the empty-state text and the
 * RecyclerView and keeps a BaseSummaryListViewModel variable, which subclasses such as
 * SearchResultsBinding store in setViewModel and use to set both views' visibility.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.R;
import com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel;

public abstract class FragmentSummaryListBinding extends ViewDataBinding {

    public final TextView emptyText;

    public final RecyclerView recyclerView;

    protected BaseSummaryListViewModel viewModel;

    protected FragmentSummaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this. emptyText = emptyText;
        this. recyclerView = recyclerView;
    }

    public static FragmentSummaryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSummaryListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates fragment_summary_list with no parent and without attaching, then casts; the
        // cast holds only if that layout's binding class extends this type.
        return (FragmentSummaryListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_summary_list, null, false, bindingComponent);
    }

    public abstract void setViewModel( BaseSummaryListViewModel Handler);

    // The empty-state text under the name the list fragments read it by.
    public TextView getBlankView() { return emptyText; }

    public BaseSummaryListViewModel getViewModel() {
        return viewModel;
    }
}
