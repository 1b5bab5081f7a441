/*
 * Binds a TopViewModel and a LocalBanner into the item_top_7days_free_banner layout, through
 * variable ids 19 and 11. Values go in through the chainable setters before addTo. The pre-bind
 * and post-bind hooks then compare the hash taken at add time, so no setter may run once the model
 * is added. A first bind pushes both variables, and a rebind against an earlier model of this
 * class pushes a value only when it switches between null and non-null. Equals and hashCode
 * likewise count both values and the listeners by presence alone.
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
import com.prinevia.flier.models.banner.LocalBanner;
import com.prinevia.flier.viewmodel.TopViewModel;

public class ItemTop7daysFreeBannerModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

    private OnModelBoundListener<ItemTop7daysFreeBannerModel_, DataBindingHolder> onBindListener;

    private OnModelUnboundListener<ItemTop7daysFreeBannerModel_, DataBindingHolder> onUnbindListener;

    private OnModelVisibilityChangedListener<ItemTop7daysFreeBannerModel_, DataBindingHolder> visibilityChangedListener;

    private OnModelVisibilityStateChangedListener<ItemTop7daysFreeBannerModel_, DataBindingHolder> visibilityStateChangedListener;

    private TopViewModel viewModel;

    /**
     * The banner for slot 11. Swapping one non-null banner for another changes none of equals,
     * hashCode or the partial rebind, because all three only check whether it is null.
     */
    private LocalBanner item;


    public ItemTop7daysFreeBannerModel_() {
        super();
    }


    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
        // A false return means the layout declares no variable with that id. Throwing here makes a
        // mismatch between layout and model fail at the first bind.
        if (!dataBinding.setVariable(19, viewModel)) {
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!dataBinding.setVariable(11, item)) {
            throw new IllegalStateException("The attribute item was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * previousModel is the model the holder showed before. A model of another class gets the full
     * bind. Otherwise, for example, a previous null item and a new banner push slot 11, while two
     * non-null banners push nothing.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
        if (!(previousModel instanceof ItemTop7daysFreeBannerModel_)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemTop7daysFreeBannerModel_ that = (ItemTop7daysFreeBannerModel_) previousModel;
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
        // The listener runs first and the hash check second, so a change made inside the listener
        // is reported with the bind's position.
        if (onBindListener != null) {
            onBindListener.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder v, DataBindingHolder holder, int position) {
        // Fails when a setter ran between addTo and this bind, because the hash no longer matches
        // the one recorded at add time.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ItemTop7daysFreeBannerModel_ id(long id) {
        super.id(id);
        return this;
    }

    public ItemTop7daysFreeBannerModel_ setIdKey(CharSequence key) {
        // Epoxy derives the long id from the key, so equal keys give equal ids.
        super.id(key);
        return this;
    }

    public ItemTop7daysFreeBannerModel_ setItem(LocalBanner item) {
        // Lets Epoxy refuse the change if the model is already added to a controller.
        onMutation();
        this.item = item;
        return this;
    }

    public ItemTop7daysFreeBannerModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTop7daysFreeBannerModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTop7daysFreeBannerModel_ that = (ItemTop7daysFreeBannerModel_) o;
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

    public ItemTop7daysFreeBannerModel_ setViewModel(TopViewModel viewModel) {
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each term multiplies by 31 and then adds 1 for a present value or 0 for null. For
        // example, with base hash h, no listeners, and both viewModel and item set, the result is
        // h*31^6 + 32.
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
        // Stores the add-time state that handlePreBind and handlePostBind compare with.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ItemTop7daysFreeBannerBindingModel_{" +
                "viewModel=" + viewModel +
                ", item=" + item +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // The full bind succeeds only if this layout declares variables with ids 19 and 11.
        return R.layout.item_top_7days_free_banner;
    }
}
