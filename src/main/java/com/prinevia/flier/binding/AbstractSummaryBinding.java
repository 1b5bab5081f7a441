/*
 * Declares the views of the summary done screen that callers reach, plus the
 * CommentSummaryViewModel that a subclass binds into them. A subclass maps the layout, passes the
 * views to the constructor and implements setSummary, which stores mSummary and triggers a rebind.
 * The included reaction toolbar is kept as its own binding, so its views and model are bound
 * through that object rather than here. The getters let callers reach the same views under the
 * layout's id names.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.activities.summary.CommentSummaryViewModel;
import com.prinevia.flier.widget.BoldText;
import com.prinevia.flier.widget.NormalEditText;
import com.prinevia.flier.widget.NormalText;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AbstractSummaryBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;
    public final BoldText pickupMoreButton;
    public final BoldText recommendMoreButton;
    public final BoldText myCommentTitle;
    public final BoldText memoTitle;
    public final BoldText recommendTitle;
    public final LinearLayout doneLayout;
    public final NormalEditText commentEditText;
    public final FrameLayout pickupFrame;
    public final ImageView doneIcon;
    public final LinearLayout detailLayout;
    public final LinearLayout rootLayout;
    public final RecyclerView recommendList;
    public final RecyclerView memoList;
    public final LinearLayout myCommentCell;
    public final NormalText myCommentText;
    public final LinearLayout memoPickupLayout;
    public final LinearLayout memoEmptyLayout;
    public final NormalText noPickupText;
    public final LinearLayout noRecommendLayout;
    public final NormalText noRecommendText;
    public final LinearLayout pickupCellLayout;
    /**
     * Typed as the toolbar base class. SummaryBinding passes its model on to it and flushes its
     * bindings, so treat it as a separate binding with its own dirty state.
     */
    public final SummaryBaseBinding reactionToolbar;
    /**
     * Null until setSummary runs; the subclass reads it on each rebind and hands it to
     * reactionToolbar.
     */
    protected CommentSummaryViewModel mSummary;

    /**
     * The parameter order differs from the field order: myCommentText sits between noRecommendText
     * and pickupCellLayout, and the three titles come last. A subclass must pass views in exactly
     * this order, because swapping two views of the same type still compiles but wires the wrong
     * view.
     */
    protected AbstractSummaryBinding(Object _bindingComponent, View _root, int index,
            CircleImageView bindingAvatarImage,
            BoldText bindingPickupMoreButton,
            BoldText bindingRecommendMoreButton,
            LinearLayout bindingDoneLayout,
            NormalEditText bindingCommentEditText,
            FrameLayout bindingPickupFrame,
            ImageView bindingDoneIcon,
            LinearLayout bindingDetailLayout,
            LinearLayout bindingRootLayout,
            RecyclerView bindingRecommendList,
            RecyclerView bindingMemoList,
            LinearLayout bindingMyCommentCell,
            LinearLayout bindingMemoPickupLayout,
            LinearLayout bindingMemoEmptyLayout,
            NormalText bindingNoPickupText,
            LinearLayout bindingNoRecommendLayout,
            NormalText bindingNoRecommendText,
            NormalText bindingMyCommentText,
            LinearLayout bindingPickupCellLayout,
            SummaryBaseBinding bindingReactionToolbar,
            BoldText bindingMyCommentTitle,
            BoldText bindingMemoTitle,
            BoldText bindingRecommendTitle) {
        super(_bindingComponent, _root, index);
        this.avatarImage = bindingAvatarImage;
        this.pickupMoreButton = bindingPickupMoreButton;
        this.recommendMoreButton = bindingRecommendMoreButton;
        this.myCommentTitle = bindingMyCommentTitle;
        this.memoTitle = bindingMemoTitle;
        this.recommendTitle = bindingRecommendTitle;
        this.doneLayout = bindingDoneLayout;
        this.commentEditText = bindingCommentEditText;
        this.pickupFrame = bindingPickupFrame;
        this.doneIcon = bindingDoneIcon;
        this.detailLayout = bindingDetailLayout;
        this.rootLayout = bindingRootLayout;
        this.recommendList = bindingRecommendList;
        this.memoList = bindingMemoList;
        this.myCommentCell = bindingMyCommentCell;
        this.myCommentText = bindingMyCommentText;
        this.memoPickupLayout = bindingMemoPickupLayout;
        this.memoEmptyLayout = bindingMemoEmptyLayout;
        this.noPickupText = bindingNoPickupText;
        this.noRecommendLayout = bindingNoRecommendLayout;
        this.noRecommendText = bindingNoRecommendText;
        this.pickupCellLayout = bindingPickupCellLayout;
        this.reactionToolbar = bindingReactionToolbar;
    }
    /**
     * SummaryBinding implements this by storing the model in mSummary, setting a dirty bit and
     * requesting a rebind, so the new model shows only after that rebind runs.
     */
    public abstract void setSummary(CommentSummaryViewModel summary);

    // The views under the ids of summary_done_view, as the done fragment reads them.
    public LinearLayout getPickupCell() { return pickupCellLayout; }
    public LinearLayout getNoRecommendSummary() { return noRecommendLayout; }
    public BoldText getBtnRecommendBookMore() { return recommendMoreButton; }
    /**
     * mRecycleView is the recommend list and mRecycleViewMemo is the memo list; these names follow
     * the layout ids, not the fields.
     */
    public RecyclerView getMRecycleView() { return recommendList; }
    public RecyclerView getMRecycleViewMemo() { return memoList; }
    public NormalText getNoPickupMemo() { return noPickupText; }
    public BoldText getBtnPickupMemoMore() { return pickupMoreButton; }
    public LinearLayout getDoneView() { return doneLayout; }
    // The included srp_reaction_toolbar_binding, which DataBinderMapperImpl binds as a ReactionBinding.
    public ReactionBinding getSrpReactionToolbar() { return (ReactionBinding) reactionToolbar; }
}
