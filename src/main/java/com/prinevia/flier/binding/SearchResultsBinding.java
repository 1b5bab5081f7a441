/*
 * Shows either the empty-state text or the list, depending on whether the view model's total count
 * is above zero. The view model arrives through setViewModel, and its total-count LiveData is
 * observed in slot 0. A value change there, or a new view model, sets a dirty bit, and
 * executeBindings re-reads the count and sets the two views' visibility in opposite directions.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel;

public class SearchResultsBinding extends FragmentSummaryListBinding {
    
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    
    private final ConstraintLayout container;
    
    /**
     * 0x1 count value changed, 0x2 view model replaced, 0x4 full rebind; all three fall in the 0x7
     * mask, so any change re-runs the whole visibility computation.
     */
    private long dirtyFlags;
    
    public SearchResultsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    
    private SearchResultsBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        // One observed field is declared for the count LiveData; slot 2 is the empty text, slot 1
        // the list and slot 0 the ConstraintLayout root.
        super( bindingComponent,  view, 1, ((TextView) (object[2])), ((RecyclerView) (object[1])));
        this.dirtyFlags =
                -1L;
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.container =
                ((ConstraintLayout) (object[0]));
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags !=
                    0) {
                return
                        true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags =
                    4;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, and returning true from its callback is what asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItemCount(((LiveData<Integer>) object), fieldId);
        }
        return false;
    }
    
    private boolean onChangeItemCount(final LiveData<Integer> object, int fieldId) {
        // Only field id 0, a change of the LiveData value, marks the count dirty; other ids leave
        // the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |=
                        1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId , Object variable)  {
        boolean variableSet = true;
        // Id 19 is the only variable this layout accepts; other ids return false.
        if (19 == variableId) {
            setViewModel((BaseSummaryListViewModel)variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BaseSummaryListViewModel Handler) {
        this.viewModel = Handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Integer> itemCount = null;
        BaseSummaryListViewModel viewModel = this.viewModel;
        java.lang.Integer itemCountGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemCountGetInt = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0B = false;
        int visible = 0;
        int emptyTextGONEVISIBLE = 0;

        if (((dirtyFlags & 0x7L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.getTotalCount()
                    itemCount = viewModel.getTotalCount();
                }
            // This runs even when itemCount is null, so replacing the view model with null, or
            // with one that has no count, drops the old observation instead of leaving a stale
            // LiveData in the slot.
            updateLiveDataRegistration(0, itemCount);

                // getValue may be null before the LiveData is first set; safeUnbox then yields 0,
                // and the empty text shows.
                if (itemCount != null) {
                    // read viewModel.getTotalCount().getValue()
                    itemCountGet = itemCount.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTotalCount().getValue())
                androidxDatabindingViewDataBindingSafeUnboxItemCountGetInt = ViewDataBinding.safeUnbox(itemCountGet);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTotalCount().getValue()) > 0
                    androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0B = (androidxDatabindingViewDataBindingSafeUnboxItemCountGetInt) > (androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0);
                // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTotalCount().getValue()) > 0 ? 8 : 0
                emptyTextGONEVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0B) ? (8) : (0));
                // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTotalCount().getValue()) > 0 ? 0 : 8
                visible = ((androidxDatabindingViewDataBindingSafeUnboxItemCountGetIntInt0B) ? (0) : (8));
        }
        // Example: a count of 3 gives 3 > 0, so the empty text gets 8 (GONE) and the list 0
        // (VISIBLE); a count of 0 or null gives the reverse.
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyText.setVisibility(emptyTextGONEVISIBLE);
            this.recyclerView.setVisibility(visible);
        }
    }
}
