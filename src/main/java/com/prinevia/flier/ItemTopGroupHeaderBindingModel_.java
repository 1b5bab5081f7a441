/*
 * Describes an Epoxy list row that inflates item_top_group_header and hands a TopGroupHeader and a
 * TopViewModel to its data binding layout. The setters call onMutation before storing, and the
 * pre-bind and post-bind checks catch changes made after the model was added to a controller. Both
 * data fields are compared by nullness only, in equals, in hashCode and in the partial rebind. So
 * a row whose header content changes but stays non-null is seen by diffing as unchanged.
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
import com.prinevia.flier.models.top.TopGroupHeader;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTopGroupHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private TopGroupHeader item;

  private TopViewModel viewModel;

  private OnModelBoundListener<ItemTopGroupHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;

  private OnModelUnboundListener<ItemTopGroupHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  private OnModelVisibilityChangedListener<ItemTopGroupHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<ItemTopGroupHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

  // Data binding variable ids: 19 = viewModel, 11 = item.
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    // A false result means the layout has no variable with this id, and that is turned into an
    // exception on the first bind.
    if(!dataBinding.setVariable(19, viewModel)) {
      throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if(!dataBinding.setVariable(11, item)) {
      throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so every variable is set.
    if (!( previousModel instanceof ItemTopGroupHeaderBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    ItemTopGroupHeaderBindingModel_ that = (ItemTopGroupHeaderBindingModel_) previousModel;
    // Only a switch between null and non-null pushes viewModel again.
    if ((this.viewModel == null) != (that.viewModel == null)) {
      dataBinding.setVariable(19, this.viewModel);
    }
    // item is also checked by nullness alone, so replacing one non-null TopGroupHeader with
    // another leaves the old one bound on this path.
    if ((this.item == null) != (that.item == null)) {
      dataBinding.setVariable(11, this.item);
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
    // The check runs after the listener, so a listener that changes this model during bind is
    // reported with the position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder groupyModel, DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, int position) {
    // This catches a setter called after the model was added to a controller but before it is
    // bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ItemTopGroupHeaderBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Gives the row a key based on a CharSequence instead of a long.
   */
  public ItemTopGroupHeaderBindingModel_ idCharSequence(CharSequence key) {
    super.id(key);
    return this;
  }

  public ItemTopGroupHeaderBindingModel_ setItem(TopGroupHeader item) {
    // onMutation comes before the assignment, so the change is checked while the old value is
    // still in place.
    onMutation();
    this.item = item;
    return this;
  }

  public ItemTopGroupHeaderBindingModel_ setViewModel(TopViewModel viewModel) {
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  /**
   * The callback is stored by the base model and decides how many grid spans the row takes.
   */
  public ItemTopGroupHeaderBindingModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!( o instanceof ItemTopGroupHeaderBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemTopGroupHeaderBindingModel_ that = (ItemTopGroupHeaderBindingModel_) o;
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
    // Two different non-null headers compare equal here, which keeps diffing from treating a
    // content-only change as a new row.
    if ((item == null) != (that.item == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each nullable field adds a 0 or 1 bit after multiplying by 31. Example: with no listeners
    // and both viewModel and item set, the result is super.hashCode()*31^6 + 31 + 1, that is plus
    // 32, and it wraps on int overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
    _result = 31 * _result + (viewModel != null ? 1 : 0);
    _result = 31 * _result + (item != null ? 1 : 0);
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
    // The TopViewModel and TopGroupHeader are printed with their own toString, ahead of the base
    // model's text.
    return "ItemTopGroupHeaderBindingModel_{" + "viewModel=" + viewModel + ", item=" + item + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_top_group_header;
  }
}
