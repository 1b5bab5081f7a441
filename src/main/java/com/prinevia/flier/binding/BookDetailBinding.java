/*
 * Fills a detail card from a RecommendDetailViewModel, putting eight getter values into six text
 * views and two image views. setViewModel or invalidateAll sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears the flags under the lock and, if any bit is
 * set, reads the model and pushes every value. Nothing in the model is observed, so later changes
 * inside it show only after setViewModel or invalidateAll is called again.
 */
package com.prinevia.flier.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.billing.state.RecommendDetailViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalText;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookDetailBinding extends ProfileBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, looked up by id into slots 9 and 10 of the
     * 11-slot array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final NestedScrollView scrollView;
    /**
     * Bit 0x1 means the view model changed and 0x2 means invalidate everything. All bits start
     * set, so hasPendingBindings reports true until the first rebind clears them.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BookDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so after construction only the invalidate bit is pending,
            // and executeBindings treats that bit like a new model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    static {
        sViewsWithIds.put(R.id.bookDetailCell, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 19 is the only variable; any other id returns false to tell the caller that this
        // layout does not use it.
        switch (variableId) {
        case 19 :
            setViewModel((RecommendDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RecommendDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        java.lang.String viewModelElapsed = null;
        java.lang.String viewModelSummaryComment = null;
        java.lang.String viewModelMemberName = null;
        java.lang.String viewModelSummaryTitle = null;
        java.lang.String viewModelMemberImage = null;
        java.lang.String viewModelMemberSubtitle = null;
        java.lang.String viewModelMemberSrpId = null;
        java.lang.String viewModelSummaryImage = null;
        com.prinevia.flier.billing.state.RecommendDetailViewModel viewModel = this.viewModel;


        // Either bit (mask 0x3) rebinds every view. With a null model every string stays null, so
        // the text views are set to null text.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.elapsed
                    viewModelElapsed = viewModel.getElapsed();
                    // read viewModel.summaryComment
                    viewModelSummaryComment = viewModel.getSummaryComment();
                    // read viewModel.memberName
                    viewModelMemberName = viewModel.getMemberName();
                    // read viewModel.summaryTitle
                    viewModelSummaryTitle = viewModel.getSummaryTitle();
                    // read viewModel.memberImage
                    viewModelMemberImage = viewModel.getMemberImage();
                    // read viewModel.memberSubtitle
                    viewModelMemberSubtitle = viewModel.getMemberSubtitle();
                    // read viewModel.memberSrpId
                    viewModelMemberSrpId = viewModel.getMemberSrpId();
                    // read viewModel.summaryImage
                    viewModelSummaryImage = viewModel.getSummaryImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Views are paired with values by this list, not by matching names: titleText gets
            // memberSubtitle, nameText gets summaryTitle, dateText gets memberSrpId and countText
            // gets memberName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerSubtitle, viewModelElapsed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, viewModelSummaryComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelMemberSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelSummaryTitle);
            com.prinevia.flier.billing.state.RecommendDetailViewModel.bindSummaryImage(this.avatarImage, viewModelSummaryImage);
            com.prinevia.flier.billing.state.RecommendDetailViewModel.bindMemberImage(this.avatarCircle, viewModelMemberImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelMemberSrpId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelMemberName);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    private BookDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root NestedScrollView kept here. Slots 1 to 10 go to the base class in its
        // parameter order, so the slot numbers must match the layout's indexes and sViewsWithIds.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (NormalText) bindings[7]
            , (FrameLayout) bindings[10]
            , (NormalText) bindings[8]
            , (BoldText) bindings[3]
            , (BoldText) bindings[2]
            , (ImageView) bindings[1]
            , (CircleImageView) bindings[4]
            , (NormalText) bindings[6]
            , (NormalText) bindings[5]);
        // Clears the tags that mapBindings used to locate the views, leaving them free for other
        // use.
        this.headerSubtitle.setTag(null);
        this.bodyText.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.avatarImage.setTag(null);
        this.avatarCircle.setTag(null);
        this.dateText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no change callback can
        // arrive.
        return false;
    }

}
