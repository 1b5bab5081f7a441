/*
 * A carousel row on the top screen, kept as an Epoxy model that adds chainable setters, four
 * optional listener slots and Epoxy's bind hooks to TopCarouselModel. A controller first calls
 * addTo, then handlePreBind checks that the model has not changed since it was added, then the
 * bind runs, then handlePostBind tells the bound listener and checks again. unbind runs the
 * superclass step before the unbound listener is told. equals and hashCode combine the superclass
 * state with which listeners are set and with the carousel view, so Epoxy's diffing sees a
 * difference in any of these as a change.
 */
package com.prinevia.flier.top.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.prinevia.flier.R;

public class TopCarouselModel2_ extends TopCarouselModel implements GeneratedModel<TopCarouselModel.TopCarouselHolder> {
   private OnModelBoundListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> boundListener;
   private OnModelUnboundListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> unboundListener;
   private OnModelVisibilityChangedListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> visibilityChangedListener;
   private OnModelVisibilityStateChangedListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> visibilityStateChangedListener;

   /**
    * Calls onMutation() before writing through the superclass setter, as every state setter in these models
    * does; id, setKey and setSpanSizeOverride skip that call.
    */
   public TopCarouselModel2_ setCarouselView2(View carouselView) {
      this.onMutation();
      super.setCarouselView(carouselView);
      return this;
   }

   /**
    * The bound listener runs before the check, so a listener that changes the model here fails
    * that check with the "during the bind call" message.
    */
   @Override
   public void handlePostBind(TopCarouselModel.TopCarouselHolder holder, int position) {
      OnModelBoundListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, holder, position);
      }

      super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   /**
    * Runs before binding and fails if a setter was called after addTo, because those setters call
    * onMutation.
    */
   @Override
   public void handlePreBind(EpoxyViewHolder model, TopCarouselModel.TopCarouselHolder holder, int position) {
      super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   @Override
   public TopCarouselModel2_ id(long id) {
      super.id(id);
      return this;
   }

   /**
    * Epoxy turns the CharSequence into its long id, so two models given the same key get the same
    * id.
    */
   public TopCarouselModel2_ setKey(CharSequence key) {
      super.id(key);
      return this;
   }

   public TopCarouselModel2_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
      super.spanSizeOverride(spanSizeOverride);
      return this;
   }

   @Override
   public void unbind(TopCarouselModel.TopCarouselHolder holder) {
      // The superclass unbind step runs before the unbound listener is told.
      super.unbind(holder);
      OnModelUnboundListener<TopCarouselModel2_, TopCarouselModel.TopCarouselHolder> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   /**
    * The order of checks is: the same object, then the exact type, then the superclass state, then
    * whether each listener is set, then the carousel view. A null carousel view equals only
    * another null one.
    */
   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof TopCarouselModel2_)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         TopCarouselModel2_ that = (TopCarouselModel2_)o;
         // Listeners are compared only by whether they are set, so replacing one non-null listener
         // with another does not count as a change.
         if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
         } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
         } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
         } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
         } else if (this.getCarouselView() != null) {
            if (!this.getCarouselView().equals(that.getCarouselView())) {
               return false;
            }
         } else if (that.getCarouselView() != null) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      // Each set listener adds 1 and each unset one adds 0. For example, with superclass hash h,
      // only boundListener set and a null carousel view, the result is h*31^5 + 31^4 = h*28629151
      // + 923521, wrapping on int overflow.
      int result = super.hashCode();
      result = 31 * result + (this.boundListener != null ? 1 : 0);
      result = 31 * result + (this.unboundListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
      result = 31 * result + (this.getCarouselView() != null ? this.getCarouselView().hashCode() : 0);
      return result;
   }

   @Override
   public void addTo(EpoxyController layout) {
      super.addTo(layout);
      // Runs after super.addTo so that the state it records is the state as added; the two
      // validate calls compare against it.
      addWithDebugValidation(layout);
   }

   @Override
   public String toString() {
      return "ItemTopCarousel_{carouselView=" + this.getCarouselView() + "}" + super.toString();
   }

   /**
    * The layout Epoxy inflates for this model when no other layout is set.
    */
   @Override
   protected int getDefaultLayout() {
      return R.layout.item_top_carousel;
   }
}
