/*
 * Binds one summary list item to a SummaryLiveData and a BaseSummaryListViewModel. The setters
 * store the variable, set a dirty bit and request a rebind. executeBindings then clears the bits
 * and, only on a full rebind, installs mCallback on layoutHeader. A tap reaches onClick, which
 * hands the current summary to the view model's onTapped. Views are collected by mapBindings into
 * a ten-slot array that the private constructor passes up to SummaryItemBinding.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.extensions.ViewClickKt;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel;

public class SummaryItemBinding2 extends SummaryItemBinding implements ClickListener.ClickCallback {

    /**
     * Null means this layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed and so comes from
     * the root view's tag rather than its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBookThumbnail, 1);
        sViewsWithIds.put(R.id.ivFreeTag, 2);
        sViewsWithIds.put(R.id.ivMarkIcon, 3);
        sViewsWithIds.put(R.id.tvMarkIcon, 4);
        sViewsWithIds.put(R.id.tvSubTitle1Label, 5);
        sViewsWithIds.put(R.id.tvTitleLabel, 6);
        sViewsWithIds.put(R.id.tvSubTitle2Label, 7);
        sViewsWithIds.put(R.id.flReadStatusBox, 8);
        sViewsWithIds.put(R.id.ivReadStatus, 9);
    }

    /**
     * Built once in the constructor with source id 1. As that is the only source, onClick does not
     * look at sourceId.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback;
    // bit 0: summary changed, bit 1: viewModel changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public SummaryItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 2 alone, the full rebind. Bits 0 and 1 are dropped, which loses nothing
            // because executeBindings() only acts on bit 2.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 11 and 19 return false so the caller knows this layout has no such
        // variable. A value of the wrong type for either id throws ClassCastException.
        if (11 == variableId) {
            setSummary((SummaryLiveData) variable);
        } else if (19 == variableId) {
            setViewModel((BaseSummaryListViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSummary(@Nullable SummaryLiveData Summary) {
        this.mSummary = Summary;
        // Synchronized because executeBindings reads and clears mDirtyFlags under the same lock.
        // For example, flags of 4 right after construction become 5 here.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BaseSummaryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The fields are read at click time, so a tap uses whichever summary and view model were
        // set last. A null summary is still passed on, while a null view model drops the tap.
        com.prinevia.flier.models.summary.SummaryLiveData summary = mSummary;
        com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel viewModel =
                this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onTapped(summary);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing in one locked step means a setter that runs during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 5, 5 & 4 is 4, so the listener is installed. With flags 1 from a later
        // setSummary, 1 & 4 is 0, so it is left as it was.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewClickKt.setThrottledClickListener(this.layoutHeader, mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bits 0 and 1 count as pending even though executeBindings() does nothing with them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private SummaryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[8],
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[2],
                (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[9],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.TextView) bindings[4],
                (com.prinevia.flier.widget.NormalText) bindings[5],
                (com.prinevia.flier.widget.NormalText) bindings[7],
                (com.prinevia.flier.widget.NormalText) bindings[6]);
        this.layoutHeader.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll so the first binding pass has it to
        // install.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }
}
