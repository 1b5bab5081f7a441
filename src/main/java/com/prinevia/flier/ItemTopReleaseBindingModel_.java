/*
 * Describes an Epoxy list row that inflates item_top_release and hands a TopViewModel, a
 * ReleaseShort and a title String to its data binding layout. The setters call onMutation before
 * storing, so a model changed after it was added to a controller is caught by the checks in
 * handlePreBind and handlePostBind. equals and hashCode compare item and strTitle by value but
 * viewModel only by nullness. The partial rebind follows the same rules to decide which variables
 * it pushes again.
 */
package com.prinevia.flier;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.prinevia.flier.models.release.ReleaseShort;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTopReleaseBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private String strTitle;

  private ReleaseShort item;

  private TopViewModel viewModel;

  private OnModelBoundListener<ItemTopReleaseBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;

  private OnModelUnboundListener<ItemTopReleaseBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  private OnModelVisibilityChangedListener<ItemTopReleaseBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<ItemTopReleaseBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

  // Data binding variable ids: 19 = viewModel, 11 = item, 16 = strTitle.
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    // Each setVariable call must find its variable in the layout, or the bind throws. All three
    // ids are checked in order, so the first missing variable is the one reported.
    if(!dataBinding.setVariable(19, viewModel)) {
      throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if(!dataBinding.setVariable(11, item)) {
      throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if(!dataBinding.setVariable(16, strTitle)) {
      throw new IllegalStateException("The attribute strTitle was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    // When the previous model is not of this type, nothing can be compared and the full bind runs.
    if (!( previousModel instanceof ItemTopReleaseBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    ItemTopReleaseBindingModel_ that = (ItemTopReleaseBindingModel_) previousModel;
    // viewModel is pushed again only when it switches between null and non-null, so a different
    // non-null TopViewModel stays unbound on this path.
    if ((this.viewModel == null) != (that.viewModel == null)) {
      dataBinding.setVariable(19, this.viewModel);
    }
    // ReleaseShort.equals decides here, and two nulls count as equal.
    if (!(this.item == null ? that.item == null : this.item.equals(that.item))) {
      dataBinding.setVariable(11, this.item);
    }
    // String.equals compares characters, so a title rebuilt with the same text is not pushed
    // again.
    if (!(this.strTitle == null ? that.strTitle == null : this.strTitle.equals(that.strTitle))) {
      dataBinding.setVariable(16, this.strTitle);
    }
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // The check runs after the listener so that a change made during bind is reported together
    // with the row position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder groupyModel, DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, int position) {
    // This catches a setter called between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ItemTopReleaseBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Gives the row a key based on a CharSequence instead of a numeric id.
   */
  public ItemTopReleaseBindingModel_ idCharSequence(CharSequence key) {
    super.id(key);
    return this;
  }

  public ItemTopReleaseBindingModel_ setItem(ReleaseShort item) {
    // onMutation runs first, so a model that is already added is checked before item changes.
    onMutation();
    this.item = item;
    return this;
  }

  public ItemTopReleaseBindingModel_ setViewModel(TopViewModel viewModel) {
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  /**
   * The title is diffed by value, so setting an equal string does not change equality or the hash.
   */
  public ItemTopReleaseBindingModel_ setStrTitle(String strTitle) {
    onMutation();
    this.strTitle = strTitle;
    return this;
  }

  public ItemTopReleaseBindingModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!( o instanceof ItemTopReleaseBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemTopReleaseBindingModel_ that = (ItemTopReleaseBindingModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((viewModel == null) != (that.viewModel == null)) {
      return false;
    }
    // Unlike viewModel, item and strTitle are compared by content, so a changed release or title
    // makes the row differ for diffing.
    if (!(item == null ? that.item == null : item.equals(that.item))) {
      return false;
    }
    if (!(strTitle == null ? that.strTitle == null : strTitle.equals(that.strTitle))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Listeners and viewModel add presence bits, while item and strTitle add their own hashes.
    // Example: with no listeners, viewModel set and both item and strTitle null, the result is
    // super.hashCode()*31^7 + 961, which wraps on int overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (viewModel != null ? 1 : 0);
    _result = 31 * _result + (item != null ? item.hashCode() : 0);
    _result = 31 * _result + (strTitle != null ? strTitle.hashCode() : 0);
    return _result;
  }

  @Override
  public void addTo(EpoxyController modelCollector) {
    super.addTo(modelCollector);
    // After the base add, this applies the controller's debug validation to the model.
    addWithDebugValidation(modelCollector);
  }

  @Override
  public String toString() {
    return "ItemTopReleaseBindingModel_{" + "viewModel=" + viewModel + ", item=" + item + ", strTitle=" + strTitle + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout must declare the viewModel, item and strTitle variables, or
    // setDataBindingVariables throws.
    return R.layout.item_top_release;
  }
}
