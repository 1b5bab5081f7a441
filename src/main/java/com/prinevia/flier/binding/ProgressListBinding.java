/*
 * Shows either a title view or a RecyclerView, depending on the unread count LiveData of a
 * BizNotificationViewModel. setViewModel stores the model and marks bit 0x2. The count LiveData is
 * observed in local field slot 0, so its changes arrive through onFieldChange and mark bit 0x1,
 * and invalidateAll marks 0x4. executeBindings takes and clears these bits under the lock,
 * re-registers the count LiveData and sets both visibilities whenever any of the three bits is
 * set.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.billing.state.BizNotificationViewModel;

public class ProgressListBinding extends RecyclerBinding   {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final FrameLayout container;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x4, the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings found three tagged views: the FrameLayout at index 0, the RecyclerView at 1 and
     * the title TextView at 2. Local field count 1 reserves the one slot in which the count
     * LiveData is registered.
     */
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the count bit and returns true, which makes the base class request a
     * rebind; any other id is ignored.
     */
    private boolean onChangeCount(LiveData<Integer> Count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 19 is the same id that setViewModel reports through notifyPropertyChanged; any
            // other id returns false.
            if (19 == variableId) {
                setViewModel((BizNotificationViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(BizNotificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a bit that a setter
            // sets after this point stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final BizNotificationViewModel viewModel = this.viewModel;
        long countFlags = dirtyFlags & 0x7L;
        int titleVisibility = 0;
        int listVisibility;
        if (countFlags != 0L) {
            Integer missingCount = null;
            LiveData<Integer> viewModelGetCount;
            if (viewModel != null) {
                viewModelGetCount = viewModel.getUnreadCount();
            } else {
                viewModelGetCount = null;
            }
            // Registering again on each relevant pass follows the view model's current LiveData;
            // with a null view model, null is registered and the count reads as null.
            updateLiveDataRegistration(0, viewModelGetCount);
            boolean viewModelGetCountValueGreaterThan0 =
                    ViewDataBinding.safeUnbox(viewModelGetCount != null ? viewModelGetCount.getValue() : missingCount) > 0;
            if (countFlags != 0L) {
                if (viewModelGetCountValueGreaterThan0) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // Example: count 3 gives titleVisibility 8 (GONE) and listVisibility 0 (VISIBLE);
            // count 0 or null gives the title 0 and the list 8.
            int hiddenWhenFilled = viewModelGetCountValueGreaterThan0 ? 8 : 0;
            if (!viewModelGetCountValueGreaterThan0) {
                titleVisibility = 8;
            }
            // The old titleVisibility must be copied into listVisibility before titleVisibility is
            // overwritten.
            listVisibility = titleVisibility;
            titleVisibility = hiddenWhenFilled;
        } else {
            // This branch runs only when nothing in 0x7 is dirty, and the views are updated only
            // under that same mask, so this default is never applied.
            listVisibility = 0;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.titleView.setVisibility(titleVisibility);
            this.recyclerView.setVisibility(listVisibility);
        }
    }
}
