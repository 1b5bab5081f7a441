/*
 * Binds the reaction toolbar: two LiveData counts from a CommentSummaryViewModel become the text
 * of ratingText and titleText, and taps on ratingLayout and container toggle nice and clip on the
 * model. setViewModel, the LiveData callbacks and invalidateAll each set bits in mDirtyFlags.
 * executeBindings takes those bits under the lock, re-registers the LiveData it reads and updates
 * only the text whose bits changed. Click listeners are attached once, on the invalidate bit, and
 * call back into onClick.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.activities.summary.CommentSummaryViewModel;
import com.prinevia.flier.generated.callback.ClickListener;
import com.prinevia.flier.widget.NormalText;

public class ReactionBinding extends SummaryBaseBinding implements com.prinevia.flier.generated.callback.ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for the icon, text and share views, found by id into slots 5 to 11 of the 12-slot array;
     * they carry no binding expressions here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    /**
     * 0x1 means the nice count changed, 0x2 the clip count changed, 0x4 a new view model and 0x8
     * invalidate everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReactionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }


    static {
        sViewsWithIds.put(R.id.reactionNiceIcon, 5);
        sViewsWithIds.put(R.id.reactionNiceText, 6);
        sViewsWithIds.put(R.id.reactionClipIcon, 7);
        sViewsWithIds.put(R.id.reactionClipText, 8);
        sViewsWithIds.put(R.id.reactionShare, 9);
        sViewsWithIds.put(R.id.reactionShareIcon, 10);
        sViewsWithIds.put(R.id.reactionShareText, 11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the nice count and
        // 1 for the clip count. Returning true lets the base class request a rebind.
        switch (localFieldId) {
        case 0 :
            return onFirstCountChanged((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        case 1 :
            return onSecondCountChanged((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onFirstCountChanged(
            androidx.lifecycle.LiveData<Integer> object, int fieldId) {
        // Only fieldId 0 marks the count dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondCountChanged(
            androidx.lifecycle.LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Built with id 2 and set on container; firstClickListener is built with id 1 and set on
     * ratingLayout.
     */
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
        case 19 :
            setViewModel((CommentSummaryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CommentSummaryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Integer> viewModelClipCountData = null;
        java.lang.String viewModelClipCountDataToString = null;
        com.prinevia.flier.activities.summary.CommentSummaryViewModel viewModel = this.viewModel;
        java.lang.Integer viewModelClipCountDataValue = null;
        androidx.lifecycle.LiveData<Integer> viewModelNiceCountData = null;
        java.lang.String viewModelNiceCountDataToString = null;
        java.lang.Integer viewModelNiceCountDataValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd means the nice count changed, a new model arrived or everything was
            // invalidated. A nice LiveData change sets only 0x1, so this branch runs and the 0xe
            // branch does not: a value of 5 sets ratingText to "5" and leaves titleText alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.niceCountData
                        viewModelNiceCountData = viewModel.getNiceCountData();
                    }
                    // Called even when the model or its LiveData is null, so the observer in slot
                    // 0 is replaced or dropped whenever the model changes.
                    updateLiveDataRegistration(0, viewModelNiceCountData);


                if (viewModelNiceCountData != null) {
                    viewModelNiceCountDataValue = viewModelNiceCountData.getValue();
                }


                // A LiveData with no value yet leaves the string null, so the text is cleared
                // rather than showing "null".
                if (viewModelNiceCountDataValue != null) {
                    viewModelNiceCountDataToString = viewModelNiceCountDataValue.toString();
                }
            }
            // The same steps run for the clip count under mask 0xe, registered in slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clipCountData
                        viewModelClipCountData = viewModel.getClipCountData();
                    }
                    updateLiveDataRegistration(1, viewModelClipCountData);


                if (viewModelClipCountData != null) {
                    viewModelClipCountDataValue = viewModelClipCountData.getValue();
                }


                if (viewModelClipCountDataValue != null) {
                    viewModelClipCountDataToString = viewModelClipCountDataValue.toString();
                }
            }
        }
        // Only invalidateAll sets 0x8, so the listeners are set once after construction, not on
        // every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.container.setOnClickListener(secondClickListener);
            this.ratingLayout.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelClipCountDataToString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, viewModelNiceCountDataToString);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Case 1 comes from ratingLayout and toggles nice; case 2 comes from container and toggles
        // clip. A null model drops the tap.
        switch (sourceId) {
        case 1: {
            com.prinevia.flier.activities.summary.CommentSummaryViewModel viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.toggleNice();
            }
            break;
        }
        case 2: {
            com.prinevia.flier.activities.summary.CommentSummaryViewModel viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.toggleClip();
            }
            break;
        }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private ReactionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two LiveData registrations; the
        // views go to the base class in its parameter order.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[7]
            , (NormalText) bindings[4]
            , (NormalText) bindings[8]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[5]
            , (NormalText) bindings[2]
            , (NormalText) bindings[6]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            , (NormalText) bindings[11]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.ratingLayout.setTag(null);
        this.ratingText.setTag(null);
        setRootTag(root);
        // Both listeners exist before invalidateAll, so executeBindings can attach them.
        secondClickListener = new ClickListener(this, 2);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

}
