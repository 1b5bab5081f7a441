/*
 * Describes an Epoxy list row that inflates item_top_gourp_divider and carries no data of its own.
 * Two rows differ only in what the base model compares and in which optional listeners are set.
 * handlePreBind and handlePostBind check that the model was not changed after it was added to a
 * controller. unbind and handlePostBind notify optional listeners, and equals and hashCode feed
 * Epoxy's diffing.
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

public class ItemTopGroupDividerModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

    private OnModelBoundListener<ItemTopGroupDividerModel_, DataBindingHolder> onBindListener;

    private OnModelUnboundListener<ItemTopGroupDividerModel_, DataBindingHolder> onUnbindListener;

    private OnModelVisibilityChangedListener<ItemTopGroupDividerModel_, DataBindingHolder> visibilityChangedListener;

    private OnModelVisibilityStateChangedListener<ItemTopGroupDividerModel_, DataBindingHolder> visibilityStateChangedListener;



    public ItemTopGroupDividerModel_() {
        super();
    }


    /**
     * The layout is given no variables, so a full bind sets nothing beyond what the base class
     * does.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
        // A previous model of another type falls back to the full bind. A previous model of the
        // same type has no fields to compare, so both paths leave the binding as it is.
        if (!(previousModel instanceof ItemTopGroupDividerModel_)) {
            setDataBindingVariables(dataBinding);
            return;
        }
        ItemTopGroupDividerModel_ that = (ItemTopGroupDividerModel_) previousModel;
    }

    @Override
    public void unbind(DataBindingHolder holder) {
        // The base class finishes unbinding before the optional listener sees the holder.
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
        // The check runs after the listener, so a change made to the model inside the listener is
        // reported with the row position.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder v, DataBindingHolder holder, int position) {
        // This runs before any binding and catches a setter called between addTo and the bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ItemTopGroupDividerModel_ id(long id) {
        super.id(id);
        return this;
    }

    public ItemTopGroupDividerModel_ setIdKey(CharSequence key) {
        // Gives the row a key based on a CharSequence instead of a numeric id.
        super.id(key);
        return this;
    }

    public ItemTopGroupDividerModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTopGroupDividerModel_)) {
            return false;
        }
        // super.equals covers the base model's own fields, such as the id, before the listener
        // checks run.
        if (!super.equals(o)) {
            return false;
        }
        ItemTopGroupDividerModel_ that = (ItemTopGroupDividerModel_) o;
        // Listeners count only by being set or not, never by which instance they are.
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
        return true;
    }

    @Override
    public int hashCode() {
        // With no fields of its own, the hash is the base hash scaled by 31 four times plus one
        // presence bit per listener. With no listeners set, it is super.hashCode()*923521, which
        // wraps on int overflow.
        int result = super.hashCode();
        result = 31 * result + (onBindListener != null ? 1 : 0);
        result = 31 * result + (onUnbindListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the base add, this applies the controller's debug validation to the model.
        addWithDebugValidation(controller);
    }

    @Override
    public String toString() {
        return "ItemTopGourpDividerBindingModel_{" +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_top_gourp_divider;
    }
}
