/*
 * Extends TopIntroMenuModel with chainable setters, bind and unbind hooks, and the value equality
 * that Epoxy's diffing uses. Each state setter runs onMutation() and then stores its value through
 * a superclass setter with a different name: setItem goes to setMenu, setViewModel to setItem,
 * setContentText to setBody, setTitleText to setTitle, and the two resource setters go to
 * setBackColor and setBackImage. handlePreBind and handlePostBind compare the model against the
 * state recorded when addTo put it in a controller, so setter calls belong before addTo.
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
import com.prinevia.flier.models.top.TopIntroMenu;
import com.prinevia.flier.viewmodel.TopViewModel;

/**
 * Epoxy model over a data-binding holder for the top intro menu. It adds chainable setters that
 * route through the superclass, and equality over six fields that decides when the row must be
 * rebound.
 */
public class TopIntroMenuModel2_ extends TopIntroMenuModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
   private OnModelBoundListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
   private OnModelUnboundListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
   private OnModelVisibilityChangedListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityChangedListener;
   private OnModelVisibilityStateChangedListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateChangedListener;

   /**
    * Returns this type so calls can chain. Unlike the state setters, it does not call onMutation()
    * here, and neither do setKey or setSpanSizeOverride.
    */
   @Override
   public TopIntroMenuModel2_ id(long id) {
      super.id(id);
      return this;
   }

   /**
    * Passes the callback that decides this row's span in a grid; this class's equals adds no check
    * for it.
    */
   public TopIntroMenuModel2_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
      super.spanSizeOverride(spanSizeOverride);
      return this;
   }

   /**
    * Epoxy's id(CharSequence) overload turns the key into a numeric id, so two rows built with
    * equal keys get the same id.
    */
   public TopIntroMenuModel2_ setKey(CharSequence key) {
      super.id(key);
      return this;
   }

   /**
    * Takes an Integer, so null is accepted; equals and hashCode treat a null value as matching
    * only another null.
    */
   public TopIntroMenuModel2_ setBackgroundColorRes(Integer backgroundColorRes) {
      // onMutation() runs before each state setter writes its value.
      this.onMutation();
      super.setBackColor(backgroundColorRes);
      return this;
   }

   public TopIntroMenuModel2_ setBackgroundImageRes(Integer backgroundImageRes) {
      this.onMutation();
      super.setBackImage(backgroundImageRes);
      return this;
   }

   /**
    * Stored as title; a null title matches only another null title in equals.
    */
   public TopIntroMenuModel2_ setTitleText(String titleText) {
      this.onMutation();
      super.setTitle(titleText);
      return this;
   }

   @Override
   public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      // The listener runs before the check, so changes it makes to the model during bind are still
      // checked.
      OnModelBoundListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.boundListener;
      if (listener != null) {
         listener.onModelBound(this, holder, position);
      }

      super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
   }

   @Override
   public void handlePreBind(EpoxyViewHolder model, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
      // Epoxy calls this before the holder is bound, so a setter call made after addTo is caught
      // here, before any binding runs.
      super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
   }

   /**
    * Stores the TopIntroMenu through setMenu, so it is read back by getMenu, not by getItem.
    */
   public TopIntroMenuModel2_ setItem(TopIntroMenu item) {
      this.onMutation();
      super.setMenu(item);
      return this;
   }

   /**
    * The text is stored as body and read back through getBody.
    */
   public TopIntroMenuModel2_ setContentText(String contentText) {
      this.onMutation();
      super.setBody(contentText);
      return this;
   }

   /**
    * Stores the view model through the superclass setItem; getItem returns it, and it is the first
    * getter equals compares.
    */
   public TopIntroMenuModel2_ setViewModel(TopViewModel viewModel) {
      this.onMutation();
      super.setItem(viewModel);
      return this;
   }

   @Override
   public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
      // The superclass unbind step runs before the unbound listener is told.
      super.unbind(holder);
      OnModelUnboundListener<TopIntroMenuModel2_, DataBindingEpoxyModel.DataBindingHolder> listener = this.unboundListener;
      if (listener != null) {
         listener.onModelUnbound(this, holder);
      }

   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof TopIntroMenuModel2_)) {
         return false;
      } else if (!super.equals(o)) {
         return false;
      } else {
         TopIntroMenuModel2_ that = (TopIntroMenuModel2_)o;
         // Listeners are compared only by whether they are set, never by identity.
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

         if (this.getBackColor() != null) {
            if (!this.getBackColor().equals(that.getBackColor())) {
               return false;
            }
         } else if (that.getBackColor() != null) {
            return false;
         }

         if (this.getBackImage() != null) {
            if (!this.getBackImage().equals(that.getBackImage())) {
               return false;
            }
         } else if (that.getBackImage() != null) {
            return false;
         }

         if (this.getTitle() != null) {
            if (!this.getTitle().equals(that.getTitle())) {
               return false;
            }
         } else if (that.getTitle() != null) {
            return false;
         }

         if (this.getBody() != null) {
            if (!this.getBody().equals(that.getBody())) {
               return false;
            }
         } else if (that.getBody() != null) {
            return false;
         }

         if (this.getMenu() != null) {
            if (!this.getMenu().equals(that.getMenu())) {
               return false;
            }
         } else if (that.getMenu() != null) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      int result = super.hashCode();
      // Must cover exactly the getters compared in equals so that equal models hash alike. The
      // order of terms changes the number but not correctness. The int arithmetic wraps silently
      // on overflow.
      result = 31 * result + (this.boundListener != null ? 1 : 0);
      result = 31 * result + (this.unboundListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityChangedListener != null ? 1 : 0);
      result = 31 * result + (this.visibilityStateChangedListener != null ? 1 : 0);
      result = 31 * result + (this.getItem() != null ? this.getItem().hashCode() : 0);
      result = 31 * result + (this.getBackColor() != null ? this.getBackColor().hashCode() : 0);
      result = 31 * result + (this.getBackImage() != null ? this.getBackImage().hashCode() : 0);
      result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
      result = 31 * result + (this.getBody() != null ? this.getBody().hashCode() : 0);
      result = 31 * result + (this.getMenu() != null ? this.getMenu().hashCode() : 0);
      // Example: with a super hash of 1 and every listener and getter null, each of the ten steps
      // multiplies by 31. The int wraps at the seventh step, and the result is -1796951359.
      return result;
   }

   @Override
   public void addTo(EpoxyController layout) {
      // super.addTo puts the model in the controller, and addWithDebugValidation then marks the
      // state that the later validate calls compare against.
      super.addTo(layout);
      addWithDebugValidation(layout);
   }

   @Override
   public String toString() {
      // Labels and values are paired in this order: viewModel with getItem, item with
      // getBackColor, backgroundColorRes with getBackImage, backgroundImageRes with getTitle,
      // titleText with getBody, and contentText with getMenu.
      return "ItemTopIntroMenu_{viewModel=" + this.getItem() + ", item=" + this.getBackColor() + ", backgroundColorRes=" + this.getBackImage() + ", backgroundImageRes=" + this.getTitle() + ", titleText=" + this.getBody() + ", contentText=" + this.getMenu() + "}" + super.toString();
   }
}
