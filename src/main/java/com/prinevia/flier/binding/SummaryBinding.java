/*
 * Binds the summary done screen to a CommentSummaryViewModel and drives the included reaction
 * toolbar. The model's comment LiveData sets the comment text and decides which of three memo
 * areas are visible, and the model is handed on to the toolbar binding. Dirty bits in mDirtyFlags,
 * set by setSummary, the LiveData callback and invalidateAll, decide which part executeBindings
 * redoes. The toolbar keeps its own flags, so invalidateAll, setLifecycleOwner, hasPendingBindings
 * and executeBindings each pass through to it.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.R;
import com.prinevia.flier.activities.summary.CommentSummaryViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalEditText;
import com.prinevia.flier.widget.NormalText;

import de.hdodenhof.circleimageview.CircleImageView;

public class SummaryBinding extends AbstractSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 23 slots in all. The layout at slot 2 includes srp_reaction_toolbar_binding,
        // whose binding lands in slot 5 and becomes reactionToolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(
                2
                , new String[] {"srp_reaction_toolbar_binding"}
                , new int[] {5}
                , new int[] {R.layout.srp_reaction_toolbar_binding});
        // Views with ids but no binding expressions, found by id into slots 6 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doneView, 6);
        sViewsWithIds.put(R.id.ivDone, 7);
        sViewsWithIds.put(R.id.myCommentCell, 8);
        sViewsWithIds.put(R.id.tvMyCommentTitle, 9);
        sViewsWithIds.put(R.id.llMyCommentDetailView, 10);
        sViewsWithIds.put(R.id.actionUserIcon, 11);
        sViewsWithIds.put(R.id.etMyCommentEdit, 12);
        sViewsWithIds.put(R.id.pickupCell, 13);
        sViewsWithIds.put(R.id.tvTitleMemo, 14);
        sViewsWithIds.put(R.id.noPickupMemo, 15);
        sViewsWithIds.put(R.id.mRecycleViewMemo, 16);
        sViewsWithIds.put(R.id.btnPickupMemoMore, 17);
        sViewsWithIds.put(R.id.tvTitleRecommend, 18);
        sViewsWithIds.put(R.id.mRecycleView, 19);
        sViewsWithIds.put(R.id.noRecommendSummary, 20);
        sViewsWithIds.put(R.id.noRecommendText, 21);
        sViewsWithIds.put(R.id.btnRecommendBookMore, 22);
    }
    /**
     * 0x1 means the comment LiveData changed, 0x2 the toolbar changed, 0x4 a new summary and 0x8
     * invalidate everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The toolbar has its own dirty flags, so it must be invalidated too, or its counts and
        // listeners would not be rebound.
        reactionToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the comment LiveData registered in executeBindings; slot 1 is reactionToolbar.
        switch (localFieldId) {
        case 0 :
            return onMemoChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onReactionToolbarChanged((SummaryBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onMemoChanged(androidx.lifecycle.LiveData<java.lang.String> object, int fieldId) {
        // Only fieldId 0 marks the comment dirty; returning true lets the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onReactionToolbarChanged(SummaryBaseBinding object, int fieldId) {
        // Sets 0x2; executeBindings flushes the toolbar's own bindings on every pass, whatever
        // bits are set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The LiveData observers registered by the toolbar need the same owner, so it is passed
        // down.
        reactionToolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 19 is the only variable; other ids return false.
        switch(variableId) {
        case 19 :
            setSummary((CommentSummaryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSummary(CommentSummaryViewModel Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int summaryMemoIsEmptyPickupFrameAndroidVisibilityGONEPickupFrameAndroidVisibilityVISIBLE = 0;
        com.prinevia.flier.activities.summary.CommentSummaryViewModel summary = mSummary;
        java.lang.String summaryMemoValue = null;
        int summaryMemoIsEmptyMemoPickupLayoutAndroidVisibilityVISIBLEMemoPickupLayoutAndroidVisibilityGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> summaryMemo = null;
        int summaryMemoIsEmptyMemoEmptyLayoutAndroidVisibilityGONEMemoEmptyLayoutAndroidVisibilityVISIBLE = 0;
        boolean summaryMemoValueIsEmpty = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // Mask 0xd means the comment changed, a new summary arrived or everything was invalidated;
        // a toolbar-only change (0x2) skips the comment work.
        if ((dirtyFlags & 0xdL) != 0) {


                if (summary != null) {
                    summaryMemo = summary.getComment();
                }
                // Called even for null, so the observer in slot 0 follows the current model's
                // LiveData.
                updateLiveDataRegistration(0, summaryMemo);


                if (summaryMemo != null) {
                    summaryMemoValue = summaryMemo.getValue();
                }


                // A null LiveData or a null value leaves isEmpty false, so null is treated as
                // non-empty text.
                if (summaryMemoValue != null) {
                    summaryMemoValueIsEmpty = summaryMemoValue.isEmpty();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(summaryMemoValueIsEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // summary.memo.value.isEmpty() ? View.GONE : View.VISIBLE
                summaryMemoIsEmptyPickupFrameAndroidVisibilityGONEPickupFrameAndroidVisibilityVISIBLE = ((summaryMemoValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // summary.memo.value.isEmpty() ? View.VISIBLE : View.GONE
                summaryMemoIsEmptyMemoPickupLayoutAndroidVisibilityVISIBLEMemoPickupLayoutAndroidVisibilityGONE = ((summaryMemoValueIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // summary.memo.value.isEmpty() ? View.GONE : View.VISIBLE
                summaryMemoIsEmptyMemoEmptyLayoutAndroidVisibilityGONEMemoEmptyLayoutAndroidVisibilityVISIBLE = ((summaryMemoValueIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked cases: an empty comment hides pickupFrame and memoEmptyLayout and shows
        // memoPickupLayout. A comment of "Good", or a null value, does the reverse, showing
        // pickupFrame and memoEmptyLayout and hiding memoPickupLayout. The comment text is set to
        // the value, null included.
        if ((dirtyFlags & 0xdL) != 0) {

            this.pickupFrame.setVisibility(summaryMemoIsEmptyPickupFrameAndroidVisibilityGONEPickupFrameAndroidVisibilityVISIBLE);
            this.memoPickupLayout.setVisibility(summaryMemoIsEmptyMemoPickupLayoutAndroidVisibilityVISIBLEMemoPickupLayoutAndroidVisibilityGONE);
            this.memoEmptyLayout.setVisibility(summaryMemoIsEmptyMemoEmptyLayoutAndroidVisibilityGONEMemoEmptyLayoutAndroidVisibilityVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myCommentText, summaryMemoValue);
        }
        // Mask 0xc: a new summary or a full invalidate hands the model to the toolbar's
        // setViewModel.
        if ((dirtyFlags & 0xcL) != 0) {

            this.reactionToolbar.setViewModel(summary);
        }
        // Runs on every pass, so toolbar bindings left pending by its own LiveData changes are
        // flushed along with this one.
        ViewDataBinding.executeBindingsOn(reactionToolbar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, which matches executeBindings
        // flushing it.
        if (reactionToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observable slot count (comment LiveData and toolbar). Slot 0 is the root
        // LinearLayout and slot 5 is the included toolbar binding.
        super(bindingComponent, root, 2
            , (CircleImageView) bindings[11]
            , (BoldText) bindings[17]
            , (BoldText) bindings[22]
            , (LinearLayout) bindings[6]
            , (NormalEditText) bindings[12]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[19]
            , (RecyclerView) bindings[16]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (NormalText) bindings[15]
            , (LinearLayout) bindings[20]
            , (NormalText) bindings[21]
            , (NormalText) bindings[3]
            , (LinearLayout) bindings[13]
            , (SummaryBaseBinding) bindings[5]
            , (BoldText) bindings[9]
            , (BoldText) bindings[14]
            , (BoldText) bindings[18]);
        this.pickupFrame.setTag(null);
        this.rootLayout.setTag(null);
        this.memoPickupLayout.setTag(null);
        this.memoEmptyLayout.setTag(null);
        this.myCommentText.setTag(null);
        // Marks this binding as the toolbar's container, so the toolbar's rebind requests go
        // through this one.
        setContainedBinding(this.reactionToolbar);
        setRootTag(root);
        invalidateAll();
    }

}
