/*
 * Describes one Epoxy list row that inflates item_top_feature and hands a TopViewModel and a
 * Feature to its data binding layout. The setters call onMutation before storing a value, and
 * handlePreBind and handlePostBind then check that the model has not changed since it was added to
 * a controller. equals and hashCode tell Epoxy's diffing whether a row changed. When a row is
 * rebound from an earlier model of this type, the two-argument setDataBindingVariables pushes only
 * the variables that differ. The listener fields count toward equality only by whether they are
 * set.
 */
package com.prinevia.flier;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.prinevia.flier.models.feature.Feature;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTopFeatureModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

    private OnModelBoundListener<ItemTopFeatureModel_, DataBindingHolder> onBindListener;

    private OnModelUnboundListener<ItemTopFeatureModel_, DataBindingHolder> onUnbindListener;

    private OnModelVisibilityChangedListener<ItemTopFeatureModel_, DataBindingHolder> visibilityChangedListener;

    private OnModelVisibilityStateChangedListener<ItemTopFeatureModel_, DataBindingHolder> visibilityStateChangedListener;

    private TopViewModel viewModel;

    private Feature item;


    public ItemTopFeatureModel_() {
        super();
    }


    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        // setVariable returns false when the layout declares no variable with this id, which the
        // error message ties to viewModel. Throwing here makes a layout without the variable fail
        // on its first bind instead of showing an empty row.
        if (!dataBinding.setVariable(19, viewModel)) {
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!dataBinding.setVariable(11, item)) {
            throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
        // A previous model of another type gives nothing to compare, so every variable is set as
        // on a first bind.
        if (!(previousModel instanceof ItemTopFeatureModel_)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemTopFeatureModel_ that = (ItemTopFeatureModel_) previousModel;
        // viewModel is compared only by being null or not, so replacing one non-null TopViewModel
        // with another does not push the new one on this path.
        if ((viewModel == null) != (that.viewModel == null)) {
            dataBinding.setVariable(19, viewModel);
        }
        // Feature.equals decides here, and two nulls count as equal, so only an item whose content
        // changed is pushed again.
        if (item != null ? !item.equals(that.item) : that.item != null) {
            dataBinding.setVariable(11, item);
        }
    }

    @Override
    public void unbind(DataBindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener != null) {
            onUnbindListener.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(DataBindingHolder holder, int position) {
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        // The check runs after the bound listener, so a listener that calls a setter on this model
        // during bind is reported with the row position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder v, DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ItemTopFeatureModel_ id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Gives the row a key based on a CharSequence instead of a long, so equal keys produce the
     * same id.
     */
    public ItemTopFeatureModel_ setIdKey(CharSequence key) {
        super.id(key);
        return this;
    }

    public ItemTopFeatureModel_ setItem(Feature item) {
        // onMutation runs before the field is written, so a model that has already been added to a
        // controller is checked before its state changes.
        onMutation();
        this.item = item;
        return this;
    }

    public ItemTopFeatureModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTopFeatureModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTopFeatureModel_ that = (ItemTopFeatureModel_) o;
        // Listeners are compared only by whether they are present, so two models holding different
        // non-null listeners still compare equal.
        if ((onBindListener == null) != (that.onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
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
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        return true;
    }

    public ItemTopFeatureModel_ setViewModel(TopViewModel viewModel) {
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public int hashCode() {
        // This mirrors equals so that equal models share a hash. Example: with no listeners,
        // viewModel unset and only item set, five steps each add 0, giving super.hashCode()*31^6 +
        // item.hashCode(), which wraps on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (viewModel != null ? 1 : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the base class adds the model, this applies the controller's debug validation to
        // it, and the pre-bind and post-bind checks rely on that validation.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ItemTopFeatureBindingModel_{" +
                "viewModel=" + viewModel +
                ", item=" + item +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used unless a different layout is given to the model.
        return R.layout.item_top_feature;
    }
}
