/*
 * Describes an Epoxy list row that inflates item_top_release_header and binds no data variables.
 * Two rows differ only in what the base model compares and in which of the four optional listeners
 * are set. The pre-bind and post-bind checks report a model changed after it was added to a
 * controller. unbind and handlePostBind pass the holder to optional listeners.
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

public class ItemTopReleaseHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private OnModelBoundListener<ItemTopReleaseHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;

  private OnModelUnboundListener<ItemTopReleaseHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;

  private OnModelVisibilityChangedListener<ItemTopReleaseHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;

  private OnModelVisibilityStateChangedListener<ItemTopReleaseHeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

  /**
   * The layout gets no variables, so a full bind adds nothing beyond the base class.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    // A previous model of another type falls back to the full bind. One of the same type has no
    // fields to diff, so the binding is left as it is.
    if (!( previousModel instanceof ItemTopReleaseHeaderBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    ItemTopReleaseHeaderBindingModel_ that = (ItemTopReleaseHeaderBindingModel_) previousModel;
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    // The optional listener is called only after the base class has unbound the holder.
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
    // The check follows the listener, so a change the listener makes to this model is reported
    // with the row position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder groupyModel, DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, int position) {
    // This runs before binding and catches a setter called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ItemTopReleaseHeaderBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Gives the row a key based on a CharSequence instead of a long.
   */
  public ItemTopReleaseHeaderBindingModel_ idCharSequence(CharSequence key) {
    super.id(key);
    return this;
  }

  public ItemTopReleaseHeaderBindingModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!( o instanceof ItemTopReleaseHeaderBindingModel_)) {
      return false;
    }
    // super.equals compares the base model's fields, such as the id, before the listener presence
    // checks.
    if (!super.equals(o)) {
      return false;
    }
    ItemTopReleaseHeaderBindingModel_ that = (ItemTopReleaseHeaderBindingModel_) o;
    // Only presence counts, so different non-null listeners still compare equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Four presence bits follow the base hash. With no listeners set, the result is
    // super.hashCode()*31^4, that is times 923521, and it wraps on int overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityChangedListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateChangedListener != null ? 1 : 0);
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
    return "ItemTopReleaseHeaderBindingModel_{}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_top_release_header;
  }
}
