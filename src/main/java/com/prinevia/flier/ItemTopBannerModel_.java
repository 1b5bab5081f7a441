/*
 * Binds a TopViewModel and a Banner into the item_top_banner layout, through variable ids 19 and
 * 11. The setters run before addTo. After that, the bind hooks compare the hash recorded at add
 * time, so changing the model once it is added fails the next bind. A first bind pushes both
 * variables and throws if the layout lacks either. A rebind against an earlier model of this class
 * pushes the view model only on a null change, but pushes the banner whenever Banner.equals
 * reports a difference.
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
import com.prinevia.flier.models.banner.Banner;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTopBannerModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

    private OnModelBoundListener<ItemTopBannerModel_, DataBindingHolder> onBindListener;

    private OnModelUnboundListener<ItemTopBannerModel_, DataBindingHolder> onUnbindListener;

    private OnModelVisibilityChangedListener<ItemTopBannerModel_, DataBindingHolder> visibilityChangedListener;

    private OnModelVisibilityStateChangedListener<ItemTopBannerModel_, DataBindingHolder> visibilityStateChangedListener;

    private TopViewModel viewModel;

    /**
     * Unlike the view model, the banner is compared with Banner.equals in equals and the partial
     * rebind, and hashed with Banner.hashCode. Banner's own equality therefore decides when slot
     * 11 is pushed again.
     */
    private Banner item;


    public ItemTopBannerModel_() {
        super();
    }


    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        // Throws when the layout has no variable with this id, so a mismatch between layout and
        // model shows up at the first bind.
        if (!dataBinding.setVariable(19, viewModel)) {
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!dataBinding.setVariable(11, item)) {
            throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * With a previous model of this class, only changed values are pushed. A model of any other
     * class gets the full bind.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
        if (!(previousModel instanceof ItemTopBannerModel_)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemTopBannerModel_ that = (ItemTopBannerModel_) previousModel;
        if ((viewModel == null) != (that.viewModel == null)) {
            dataBinding.setVariable(19, viewModel);
        }
        // For example, old banner A and new banner B that Banner.equals treats as equal push
        // nothing. Two nulls also push nothing, while null against a banner pushes the new value.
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
        // The listener runs before the hash check, so any change it makes to this model is caught.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder v, DataBindingHolder holder, int position) {
        // Compares the hash now with the one recorded at addTo. A setter called after adding fails
        // here, and the message carries the position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ItemTopBannerModel_ id(long id) {
        super.id(id);
        return this;
    }

    public ItemTopBannerModel_ setIdKey(CharSequence key) {
        // Epoxy derives the long id from the key, so equal keys produce equal ids.
        super.id(key);
        return this;
    }

    public ItemTopBannerModel_ setItem(Banner item) {
        // onMutation lets Epoxy refuse this change once the model is in a controller.
        onMutation();
        this.item = item;
        return this;
    }

    public ItemTopBannerModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTopBannerModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTopBannerModel_ that = (ItemTopBannerModel_) o;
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

    public ItemTopBannerModel_ setViewModel(TopViewModel viewModel) {
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (viewModel != null ? 1 : 0);
        // Listeners and the view model add 1 or 0 after each multiplication by 31. The item adds
        // Banner.hashCode, or 0 if it is null, so two equal banners give equal model hashes.
        result = 31 * result + (item != null ? item.hashCode() : 0);
        return result;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the add-time hash that both bind hooks check.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ItemTopBannerBindingModel_{" +
                "viewModel=" + viewModel +
                ", item=" + item +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The full bind throws unless this layout declares variable ids 19 and 11.
        return R.layout.item_top_banner;
    }
}
