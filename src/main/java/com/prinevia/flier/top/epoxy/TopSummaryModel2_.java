/*
 * Wraps TopSummaryModel as an Epoxy model whose setters return this type, so a row can be built in
 * one chain. The expected order is to set state, call addTo with the controller, and then let
 * Epoxy run handlePreBind, bind, handlePostBind and later unbind. The state setters call
 * onMutation, and both bind hooks call validateStateHasNotChangedSinceAdded, so each setter call
 * belongs before addTo. Epoxy compares models with equals and hashCode when it diffs a list, so a
 * change to the item, lifecycle owner or summary makes the row count as changed.
 */
package com.prinevia.flier.top.epoxy;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;

/**
 * Epoxy model over a data-binding holder for the full summary row. It adds chainable setters and
 * equality over the item, lifecycle owner and summary.
 */
public class TopSummaryModel2_ extends TopSummaryModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
   /**
    * These four listeners count in equals and hashCode only by whether they are null; the bound
    * listener is called in handlePostBind and the unbound one in unbind.
    */
   private OnModelBoundListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
   private OnModelUnboundListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
   private OnModelVisibilityChangedListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
   private OnModelVisibilityStateChangedListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

   @Override
   public TopSummaryModel2_ id(long id) {
      super.id(id);
      return this;
   }

   /**
    * Passes the text key to the superclass id, so a model can be keyed by text instead of a long.
    */
   public TopSummaryModel2_ setKey(CharSequence key) {
      super.id(key);
      return this;
   }

   public TopSummaryModel2_ setViewModel(SummaryLiveData pageViewModel) {
      // Every state setter calls onMutation() before the superclass write; id, setKey and
      // setSpanSizeOverride do not.
      this.onMutation();
      super.setSummary(pageViewModel);
      return this;
   }

   /**
    * Writes the owner that equals and hashCode compare, so a new owner makes the row count as
    * changed.
    */
   public TopSummaryModel2_ setLifecycleOwner3(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      this.onMutation();
      super.setLifecycleOwner(lifecycleOwner);
      return this;
   }

   /**
    * Chains the span callback for a grid layout; like id, it returns this so the chain can go on.
    */
   public TopSummaryModel2_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
      super.spanSizeOverride(spanSizeOverride);
      return this;
   }

   /**
    * Writes the item, which is the first getter that equals compares after the listeners.
    */
   public TopSummaryModel2_ setItem3(TopViewModel item) {
      this.onMutation();
      super.setItem(item);
      return this;
   }

   @Override
   public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
      super.unbind(holder);
      // Looked up only after the superclass unbind step has run.
      OnModelUnboundListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof TopSummaryModel2_)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         TopSummaryModel2_ that = (TopSummaryModel2_)o;
         // Listeners are compared only by whether they are set. The three getters after them are
         // compared null-safely, with null matching only null.
         if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
         } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
         } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
         } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
         } else if (this.getItem() != null) {
            if (!this.getItem().equals(that.getItem())) {
               return false;
            }
         } else if (that.getItem() != null) {
            return false;
         }

         if (this.getLifecycleOwner() != null) {
            if (!this.getLifecycleOwner().equals(that.getLifecycleOwner())) {
               return false;
            }
         } else if (that.getLifecycleOwner() != null) {
            return false;
         }

         if (this.getSummary() != null) {
            if (!this.getSummary().equals(that.getSummary())) {
               return false;
            }
         } else if (that.getSummary() != null) {
            return false;
         }

         return true;
      }
   }

   @Override
   public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      // The listener runs first so the check that follows also covers changes made inside the
      // listener.
      OnModelBoundListener<TopSummaryModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, holder, position);
      }

      super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public int hashCode() {
      // Mirrors equals: listener presence plus the three getters. Example: with a super hash of 2
      // and everything null, the steps give 62, 1922, 59582, 1847042, 57258302 and 1775007362,
      // then 55025228222, which wraps in int arithmetic to -809346626.
      int result = super.hashCode();
      result = 31 * result + (this.boundListener != null ? 1 : 0);
      result = 31 * result + (this.unboundListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
      result = 31 * result + (this.getItem() != null ? this.getItem().hashCode() : 0);
      result = 31 * result + (this.getLifecycleOwner() != null ? this.getLifecycleOwner().hashCode() : 0);
      result = 31 * result + (this.getSummary() != null ? this.getSummary().hashCode() : 0);
      return result;
   }

   /**
    * Runs before bind and compares the model with its state when it was added, so a setter called
    * between addTo and bind is caught here with this message.
    */
   @Override
   public void handlePreBind(EpoxyViewHolder model, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * The model is added to the controller first, and addWithDebugValidation then sets up the
    * checks that both bind hooks run; any setter called after this point trips one of those
    * checks.
    */
   @Override
   public void addTo(EpoxyController layout) {
      super.addTo(layout);
      addWithDebugValidation(layout);
   }

   /**
    * The viewModel label prints the item and the item label prints the summary, and the superclass
    * text follows the closing brace.
    */
   @Override
   public String toString() {
      return "ItemTopSummary_{viewModel=" + this.getItem() + ", lifecycleOwner=" + this.getLifecycleOwner() + ", item=" + this.getSummary() + "}" + super.toString();
   }
}
