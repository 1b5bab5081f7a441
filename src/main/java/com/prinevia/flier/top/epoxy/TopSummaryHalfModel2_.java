/*
 * A half-width summary item on the top screen, kept as an Epoxy data-binding model. Its chainable
 * setters pass the summary, lifecycle owner, half-width flag and TopViewModel item to
 * TopSummaryHalfModel, and each calls onMutation first. addTo, handlePreBind and handlePostBind
 * check that nothing changed between being added and the end of binding. unbind tells the unbound
 * listener after the superclass step. equals and hashCode cover the superclass state, which
 * listeners are set, and the four fields item, lifecycle owner, summary and half-width, so Epoxy
 * rebinds only when one of these differs.
 */
package com.prinevia.flier.top.epoxy;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;

public class TopSummaryHalfModel2_ extends TopSummaryHalfModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
   private OnModelBoundListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
   private OnModelUnboundListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
   private OnModelVisibilityChangedListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
   private OnModelVisibilityStateChangedListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

   /**
    * Overridden so that the chain keeps this type; like setKey, it does not call onMutation.
    */
   @Override
   public TopSummaryHalfModel2_ id(long id) {
      super.id(id);
      return this;
   }

   /**
    * Epoxy hashes the key into the long id, so equal keys give equal ids.
    */
   public TopSummaryHalfModel2_ setKey(CharSequence key) {
      super.id(key);
      return this;
   }

   public TopSummaryHalfModel2_ setViewModel(SummaryLiveData pageViewModel) {
      // Every state setter calls onMutation() before handing its value to the superclass; id and setKey do
      // not.
      this.onMutation();
      super.setSummary(pageViewModel);
      return this;
   }

   public TopSummaryHalfModel2_ setLifecycleOwner2(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      this.onMutation();
      super.setLifecycleOwner(lifecycleOwner);
      return this;
   }

   /**
    * The Boolean is stored as the superclass's half-width value. It may be null, and equals then
    * treats it as matching only another null.
    */
   public TopSummaryHalfModel2_ setShowHorizontalDivider(Boolean showHorizontalDivider) {
      this.onMutation();
      super.setHalfWidth(showHorizontalDivider);
      return this;
   }

   /**
    * Sets the TopViewModel item; equals compares it before the lifecycle owner, the summary and
    * the half-width flag.
    */
   public TopSummaryHalfModel2_ setItem2(TopViewModel item) {
      this.onMutation();
      super.setItem(item);
      return this;
   }

   @Override
   public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
      // The superclass unbind step runs before the unbound listener is told.
      super.unbind(holder);
      OnModelUnboundListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   /**
    * The checks run in this order: the same object, the exact type, the superclass state, whether
    * each listener is set, then item, lifecycle owner, summary and half-width, each compared with
    * equals. For every field, null matches only null.
    */
   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof TopSummaryHalfModel2_)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         TopSummaryHalfModel2_ that = (TopSummaryHalfModel2_)o;
         // Only the presence of a listener counts, not which listener it is.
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

         // A different LifecycleOwner makes the models unequal even when the data is the same.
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

         if (this.getHalfWidth() != null) {
            if (!this.getHalfWidth().equals(that.getHalfWidth())) {
               return false;
            }
         } else if (that.getHalfWidth() != null) {
            return false;
         }

         return true;
      }
   }

   /**
    * Tells the bound listener first, then checks, so a listener that changes the model fails with
    * the "during the bind call" message.
    */
   @Override
   public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      OnModelBoundListener<TopSummaryHalfModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, holder, position);
      }

      super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public int hashCode() {
      // Presence of the four listeners adds 1 or 0 each, and each null field adds 0. For example,
      // with superclass hash h, no listeners set and only the item set with hash k, the result is
      // h*31^8 + k*31^3 = h*852891037441 + k*29791, wrapping to int.
      int result = super.hashCode();
      result = 31 * result + (this.boundListener != null ? 1 : 0);
      result = 31 * result + (this.unboundListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
      result = 31 * result + (this.getItem() != null ? this.getItem().hashCode() : 0);
      result = 31 * result + (this.getLifecycleOwner() != null ? this.getLifecycleOwner().hashCode() : 0);
      result = 31 * result + (this.getSummary() != null ? this.getSummary().hashCode() : 0);
      result = 31 * result + (this.getHalfWidth() != null ? this.getHalfWidth().hashCode() : 0);
      return result;
   }

   /**
    * Fails if a state setter ran between addTo and this bind.
    */
   @Override
   public void handlePreBind(EpoxyViewHolder model, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public void addTo(EpoxyController layout) {
      // super.addTo adds the model first; the debug validation then records its state for the
      // later checks.
      super.addTo(layout);
      addWithDebugValidation(layout);
   }

   @Override
   public String toString() {
      // Reads each field through its getter and appends the superclass string.
      return "ItemTopSummaryHalf_{viewModel=" + this.getItem() + ", lifecycleOwner=" + this.getLifecycleOwner() + ", item=" + this.getSummary() + ", showHorizontalDivider=" + this.getHalfWidth() + "}" + super.toString();
   }
}
