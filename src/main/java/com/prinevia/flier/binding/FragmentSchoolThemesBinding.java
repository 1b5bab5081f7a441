/*
 * Abstract binding for the fragment_school_themes layout. It holds final references to the list,
 * the two stat panels and their text views, plus the SchoolThemesViewModel variable. The inflate
 * methods build the view tree through ViewDataBinding.inflateInternal and cast the result to this
 * type; a subclass implements setViewModel and does the actual binding.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevia.flier.R;
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel;

public abstract class FragmentSchoolThemesBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final LinearLayout summariesStatView;

  public final LinearLayout themesStatView;

  public final TextView tvSummariesCompleteText;

  public final TextView tvSummariesStatTitle;

  public final TextView tvSummariesUnit;

  public final TextView tvThemesCompleteText;

  public final TextView tvThemesSlash;

  public final TextView tvThemesStatTitle;

  public final TextView tvThemesTotalText;

  public final TextView tvTitleText;

  /**
   * Null until setViewModel is called on the subclass; getViewModel returns it as is.
   */
  protected SchoolThemesViewModel mViewModel;

  protected FragmentSchoolThemesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout summariesStatView, LinearLayout themesStatView,
      TextView tvSummariesCompleteText, TextView tvSummariesStatTitle, TextView tvSummariesUnit,
      TextView tvThemesCompleteText, TextView tvThemesSlash, TextView tvThemesStatTitle,
      TextView tvThemesTotalText, TextView tvTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.summariesStatView = summariesStatView;
    this.themesStatView = themesStatView;
    this.tvSummariesCompleteText = tvSummariesCompleteText;
    this.tvSummariesStatTitle = tvSummariesStatTitle;
    this.tvSummariesUnit = tvSummariesUnit;
    this.tvThemesCompleteText = tvThemesCompleteText;
    this.tvThemesSlash = tvThemesSlash;
    this.tvThemesStatTitle = tvThemesStatTitle;
    this.tvThemesTotalText = tvThemesTotalText;
    this.tvTitleText = tvTitleText;
  }

  /**
   * The subclass stores the model in mViewModel and schedules a rebind.
   */
  public abstract void setViewModel(SchoolThemesViewModel viewModel);

  public SchoolThemesViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentSchoolThemesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSchoolThemesBinding inflate(LayoutInflater inflater,
      Object component) {
    // The view is inflated with no parent and not attached, so the caller must add getRoot() to a
    // container itself.
    return (FragmentSchoolThemesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_school_themes, null, false, component);
  }
}
