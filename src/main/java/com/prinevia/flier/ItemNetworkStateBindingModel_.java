/*
 * Binds a TopViewModel and two nullable Boolean flags, progressVisible and errorVisible, into the
 * item_network_state layout of an Epoxy list. A controller fills the values through the chainable
 * setters and then adds the model. After that, the pre-bind and post-bind hooks compare the hash
 * taken at add time, so no setter may run once the model is added. A first bind pushes all three
 * variables and throws if the layout lacks one. A rebind against an earlier model of this class
 * pushes only the variables that differ.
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
import com.prinevia.flier.viewmodel.TopViewModel;

/**
 * A data binding model for the item_network_state layout.
 */
public class ItemNetworkStateBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ItemNetworkStateModelBuilder
{
    /**
     * The layout gets this view model whole. Equals, hashCode and the partial rebind only check
     * whether it is null.
     */
    private TopViewModel viewModel;
    /**
     * Null, true and false are three separate states. Null goes to the layout as is, and equality
     * uses Boolean.equals, so null matches only null.
     */
    private Boolean progressVisible;
    private Boolean errorVisible;
    private OnModelBoundListener<ItemNetworkStateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
    private OnModelUnboundListener<ItemNetworkStateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    private OnModelVisibilityChangedListener<ItemNetworkStateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
    private OnModelVisibilityStateChangedListener<ItemNetworkStateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

    // 19, 13 and 6 are the data binding variable ids of viewModel, progressVisible and errorVisible.
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
      // setVariable returns false when the layout declares no variable with that id. A layout edit
      // that drops any of the three variables therefore fails here at the first bind, instead of
      // leaving the view unbound.
      if (!binding.setVariable(19, viewModel)) {
        throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
      }
      if (!binding.setVariable(13, progressVisible)) {
        throw new IllegalStateException("The attribute progressVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
      }
      if (!binding.setVariable(6, errorVisible)) {
        throw new IllegalStateException("The attribute errorVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
      }
    }

    /**
     * This is the rebind path, where the holder last showed otherModel. If that model is of
     * another class, the full set is pushed. Otherwise each variable is pushed only when it
     * differs, and setVariable's return value is not checked here.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel otherModel) {
      if (!(otherModel instanceof ItemNetworkStateBindingModel_)) {
        setDataBindingVariables(binding);
        return;
      }
      ItemNetworkStateBindingModel_ that = (ItemNetworkStateBindingModel_) otherModel;
      // The view model is compared by null-ness only. An old null and a new non-null value push
      // it, while two different non-null view models push nothing.
      if ((this.viewModel == null) != (that.viewModel == null)) {
        binding.setVariable(19, viewModel);
      }
      // This comparison handles null. An old true and a new null push null, and two nulls skip the
      // call.
      if (progressVisible != null ? !progressVisible.equals(that.progressVisible) : that.progressVisible != null) {
        binding.setVariable(13, progressVisible);
      }
      if (errorVisible != null ? !errorVisible.equals(that.errorVisible) : that.errorVisible != null) {
        binding.setVariable(6, errorVisible);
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
    public ItemNetworkStateBindingModel_ setErrorVisible(
        Boolean errorVisible) {
      // onMutation lets Epoxy refuse the change once the model has been added to a controller, so
      // set the flags before addTo.
      onMutation();
      this.errorVisible = errorVisible;
      return this;
    }

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder,
        int position) {
      // The listener runs before the hash check, so the check also covers anything the listener
      // changes.
      if (boundListener != null) {
        boundListener.onModelBound(this, holder, position);
      }
      validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder modelView, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      // Compares the current hashCode with the one recorded in addTo. A setter called between
      // adding and binding fails here, and the message carries this position.
      validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public ItemNetworkStateBindingModel_ id(long id) {
      super.id(id);
      return this;
    }

    @Override
    public ItemNetworkStateBindingModel_ setIdentifier(
        CharSequence identifier) {
      // Epoxy turns the char sequence into the long model id, so two models built with the same
      // identifier share an id.
      super.id(identifier);
      return this;
    }
    @Override
    public ItemNetworkStateBindingModel_ setProgressVisible(
        Boolean progressVisible) {
      onMutation();
      this.progressVisible = progressVisible;
      return this;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof ItemNetworkStateBindingModel_)) {
        return false;
      }
      if (!super.equals(o)) {
        return false;
      }
      ItemNetworkStateBindingModel_ that = (ItemNetworkStateBindingModel_) o;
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
      if (progressVisible != null ? !progressVisible.equals(that.progressVisible) : that.progressVisible != null) {
        return false;
      }
      if (errorVisible != null ? !errorVisible.equals(that.errorVisible) : that.errorVisible != null) {
        return false;
      }
      return true;
    }

    @Override
    public ItemNetworkStateBindingModel_ setSpanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback callback) {
      super.spanSizeOverride(callback);
      return this;
    }

    @Override
    public ItemNetworkStateBindingModel_ setViewModel(
        TopViewModel viewModel) {
      onMutation();
      this.viewModel = viewModel;
      return this;
    }

    @Override
    public int hashCode() {
      int result = super.hashCode();
      // Each step multiplies by 31 and adds one field's part. A present listener or view model
      // adds 1 and an absent one adds 0. progressVisible adds 1231 for TRUE or 1237 for FALSE, so
      // flipping a flag changes the hash that the bind checks compare.
      result = 31 * result + (boundListener != null ? 1 : 0);
      result = 31 * result + (unboundListener != null ? 1 : 0);
      result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
      result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
      result = 31 * result + (viewModel != null ? 1 : 0);
      result = 31 * result + (progressVisible != null ? progressVisible.hashCode() : 0);
      result = 31 * result + (errorVisible != null ? errorVisible.hashCode() : 0);
      return result;
    }
    @Override
    public void addTo(EpoxyController controller) {
      super.addTo(controller);
      // Records the model's state at add time, which handlePreBind and handlePostBind later
      // compare against.
      addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
      return "ItemNetworkStateBindingModel_{"
          + "viewModel=" + viewModel
          + ", progressVisible=" + progressVisible
          + ", errorVisible=" + errorVisible
          + "}"
          + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
      // The full bind throws unless this layout declares variables with ids 19, 13 and 6.
      return R.layout.item_network_state;
    }

}
