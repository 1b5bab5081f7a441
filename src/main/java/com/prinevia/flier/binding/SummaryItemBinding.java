/*
 * Abstract binding for a summary list row. It holds final references to the row's container, four
 * image views, header layout and header text, and three NormalText labels. It also holds two
 * binding variables, a SummaryLiveData and a BaseSummaryListViewModel, which subclasses store and
 * bind. The getters below expose the same view objects under a second set of names.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.summary.BaseSummaryListViewModel;
import com.prinevia.flier.widget.NormalText;

public abstract class SummaryItemBinding extends ViewDataBinding {
  /**
   * Both variables stay null until the subclass setters run; the getters return them unchanged.
   */
  protected SummaryLiveData mSummary;

  protected BaseSummaryListViewModel mViewModel;

  public final FrameLayout container;

  public final ImageView ivFirstIcon;

  public final ImageView ivSecondIcon;

  public final ImageView ivThirdIcon;

  public final ImageView ivThreeDots;

  public final LinearLayout layoutHeader;

  public final TextView tvHeader;

  public final NormalText tvSessionSolution;

  public final NormalText tvSessionState;

  public final NormalText tvSessionTheme;

  protected SummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView ivFirstIcon, ImageView ivSecondIcon, ImageView ivThirdIcon,
      ImageView ivThreeDots, LinearLayout layoutHeader, TextView tvHeader,
      NormalText tvSessionSolution, NormalText tvSessionState, NormalText tvSessionTheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivFirstIcon = ivFirstIcon;
    this.ivSecondIcon = ivSecondIcon;
    this.ivThirdIcon = ivThirdIcon;
    this.ivThreeDots = ivThreeDots;
    this.layoutHeader = layoutHeader;
    this.tvHeader = tvHeader;
    this.tvSessionSolution = tvSessionSolution;
    this.tvSessionState = tvSessionState;
    this.tvSessionTheme = tvSessionTheme;
  }

  public abstract void setSummary(SummaryLiveData summary);

  public abstract void setViewModel(BaseSummaryListViewModel viewModel);

  public SummaryLiveData getSummary() {
    return mSummary;
  }

  public BaseSummaryListViewModel getViewModel() {
    return mViewModel;
  }

  // The views by their ids in summary_item.
  public ImageView getIvBookThumbnail() {
    // Returns the ivFirstIcon field itself, so both names reach one ImageView and a change through
    // either affects the same view.
    return ivFirstIcon;
  }

  public ImageView getIvFreeTag() {
    return ivSecondIcon;
  }

  public ImageView getIvRankingIcon() {
    return ivThirdIcon;
  }

  /**
   * The header is typed as TextView, unlike the three NormalText labels returned below.
   */
  public TextView getTvMarkIcon() {
    return tvHeader;
  }

  public NormalText getTvSubTitle1Label() {
    return tvSessionSolution;
  }

  public NormalText getTvTitleLabel() {
    return tvSessionTheme;
  }

  public NormalText getTvSubTitle2Label() {
    // Returns tvSessionState; tvSessionSolution is the one exposed as the first subtitle.
    return tvSessionState;
  }

  public FrameLayout getFlReadStatusBox() {
    // Exposes the container FrameLayout; ivThreeDots is returned by getIvReadStatus.
    return container;
  }

  public ImageView getIvReadStatus() {
    return ivThreeDots;
  }
}
