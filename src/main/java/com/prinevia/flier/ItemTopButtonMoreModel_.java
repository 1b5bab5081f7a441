/*
 * Binds a TopViewModel and a TopButtonMore into the item_top_button_more layout, through variable
 * ids 19 and 11. The chainable setters fill the values before addTo. Both bind hooks then check
 * the hash recorded at add time, so the model must stay unchanged once added. A first bind pushes
 * both variables and throws if the layout lacks either. A rebind against an earlier model of this
 * class pushes a value only when it switches between null and non-null, and equals and hashCode
 * count both values by presence alone.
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
import com.prinevia.flier.models.top.TopButtonMore;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTopButtonMoreModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

    private OnModelBoundListener<ItemTopButtonMoreModel_, DataBindingHolder> onBindListener;

    private OnModelUnboundListener<ItemTopButtonMoreModel_, DataBindingHolder> onUnbindListener;

    private OnModelVisibilityChangedListener<ItemTopButtonMoreModel_, DataBindingHolder> visibilityChangedListener;

    private OnModelVisibilityStateChangedListener<ItemTopButtonMoreModel_, DataBindingHolder> visibilityStateChangedListener;

    private TopViewModel viewModel;

    /**
     * Goes to slot 11. Only whether it is null affects equals, hashCode and the partial rebind, so
     * replacing one non-null button with another leaves all three unchanged.
     */
    private TopButtonMore item;


    public ItemTopButtonMoreModel_() {
        super();
    }


    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        // setVariable returns false when the layout lacks the id. The exception turns that
        // mismatch into a failure at the first bind.
        if (!dataBinding.setVariable(19, viewModel)) {
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!dataBinding.setVariable(11, item)) {
            throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * If the holder last showed a model of another class, the full bind runs. Otherwise, for
     * example, an old item of null and a new button push slot 11, while old and new non-null
     * buttons push nothing.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
        if (!(previousModel instanceof ItemTopButtonMoreModel_)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemTopButtonMoreModel_ that = (ItemTopButtonMoreModel_) previousModel;
        if ((viewModel == null) != (that.viewModel == null)) {
            dataBinding.setVariable(19, viewModel);
        }
        if ((item == null) != (that.item == null)) {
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
        // The listener runs before the hash check, so edits made inside it are caught with this
        // position.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder v, DataBindingHolder holder, int position) {
        // Fails if a setter ran after addTo, because the hash no longer matches the one recorded
        // there.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ItemTopButtonMoreModel_ id(long id) {
        super.id(id);
        return this;
    }

    public ItemTopButtonMoreModel_ setIdKey(CharSequence key) {
        // Epoxy derives the long id from the key, so equal keys collide on one id.
        super.id(key);
        return this;
    }

    public ItemTopButtonMoreModel_ setItem(TopButtonMore item) {
        // onMutation lets Epoxy reject the change once the model is already added.
        onMutation();
        this.item = item;
        return this;
    }

    public ItemTopButtonMoreModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTopButtonMoreModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTopButtonMoreModel_ that = (ItemTopButtonMoreModel_) o;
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
        if ((item == null) != (that.item == null)) {
            return false;
        }
        return true;
    }

    public ItemTopButtonMoreModel_ setViewModel(TopViewModel viewModel) {
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step is result times 31 plus 1 for a present value or 0 for null. For example, with
        // base hash h and only the item set, the result is h*31^6 + 1.
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (viewModel != null ? 1 : 0);
        result = 31 * result + (item != null ? 1 : 0);
        return result;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Captures the state at add time for the later bind checks.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ItemTopButtonMoreBindingModel_{" +
                "viewModel=" + viewModel +
                ", item=" + item +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The full bind needs this layout to declare variables with ids 19 and 11.
        return R.layout.item_top_button_more;
    }
}
