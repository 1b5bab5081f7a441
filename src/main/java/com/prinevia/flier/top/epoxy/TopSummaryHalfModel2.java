package com.prinevia.flier.top.epoxy;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.l0;
import com.airbnb.epoxy.m0;
import com.prinevia.flier.models.summary.SummaryLiveData;
import com.prinevia.flier.viewmodel.TopViewModel;

/**
 * Epoxy model over a data-binding holder for the half-width summary row. It adds chainable setters
 * and equality over the item, lifecycle owner, summary and half-width flag.
 */
public class TopSummaryHalfModel2 extends TopSummaryHalfModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
   private OnModelBoundListener<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> boundListener;
   private OnModelUnboundListener<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
   private m0<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
   private l0<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

   @Override
   public TopSummaryHalfModel2 id(long id) {
      super.id(id);
      return this;
   }

   public TopSummaryHalfModel2 setKey(CharSequence key) {
      super.id(key);
      return this;
   }

   public TopSummaryHalfModel2 setViewModel(SummaryLiveData pageViewModel) {
      // Every state setter calls B() before handing its value to the superclass; id and setKey do
      // not.
      this.B();
      super.d0(pageViewModel);
      return this;
   }

   public TopSummaryHalfModel2 setLifecycleOwner2(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      this.B();
      super.e0(lifecycleOwner);
      return this;
   }

   /**
    * Takes a Boolean, so null is accepted as well as true and false.
    */
   public TopSummaryHalfModel2 setShowHorizontalDivider(Boolean showHorizontalDivider) {
      this.B();
      super.f0(showHorizontalDivider);
      return this;
   }

   public TopSummaryHalfModel2 setItem2(TopViewModel item) {
      this.B();
      super.g0(item);
      return this;
   }

   @Override
   public void H(DataBindingEpoxyModel.DataBindingHolder holder) {
      // The superclass H step runs before the unbound listener is told.
      super.H(holder);
      OnModelUnboundListener<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof TopSummaryHalfModel2)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         TopSummaryHalfModel2 that = (TopSummaryHalfModel2)o;
         // Listeners count only by presence, so two models with different but non-null listeners
         // still compare equal.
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

         // Null and Boolean.FALSE count as different here, so one replacing the other makes the
         // models unequal.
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

   @Override
   public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      // The bound listener runs before the check, so a change it makes to the model during bind is
      // still checked.
      OnModelBoundListener<TopSummaryHalfModel2, DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, holder, position);
      }

      super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public int hashCode() {
      // Every getter compared in equals must appear here once, and nothing else but listener
      // presence, so that equal models give equal hashes.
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

   @Override
   public void handlePreBind(EpoxyViewHolder model, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public void j(EpoxyController layout) {
      super.j(layout);
      k(layout);
   }

   @Override
   public String toString() {
      return "ItemTopSummaryHalf_{viewModel=" + this.getItem() + ", lifecycleOwner=" + this.getLifecycleOwner() + ", item=" + this.getSummary() + ", showHorizontalDivider=" + this.getHalfWidth() + "}" + super.toString();
   }
}
