/*
 * Connects five views in a CategoryFragment's layout to its click handlers and later detaches
 * them. The constructor finds each view by id under source, keeps a reference to it, and installs
 * a DebouncingOnClickListener that forwards each click to one no-argument method on the fragment.
 * unbind reverses this and may run only once, because a second call finds target already null and
 * throws.
 */
package com.prinevia.flier.activities.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinevia.flier.R;

public final class CategoryFragment_ViewBinding implements Unbinder {
   private CategoryFragment target;
   private View viewSearchView;
   private View searchTextView;
   private View cancelButton;
   private View alphaView;
   private View clearButton;

   /**
    * findRequiredView throws if an id is absent from source, using the quoted text in its message.
    * If the third, fourth or fifth lookup fails, the views found earlier keep the listeners
    * already set on them.
    */
   public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
      this.target = target;
      View view = Utils.findRequiredView(source, R.id.viewSearch, "method 'onViewSearchClick'");
      this.viewSearchView = view;
      // The debouncing listener ignores a rapid repeat tap, so the handler does not run twice for
      // one quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // The listener holds the constructor's target parameter, not the field, so clearing
            // the field alone would not stop clicks reaching the fragment; unbind also removes
            // every listener.
            target.onViewSearchClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.edtSearch, "method 'onTextSearchClick'");
      this.searchTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onTextSearchClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
      this.cancelButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onCancelClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.mAlphaView, "method 'onAlphaViewClick'");
      this.alphaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onAlphaViewClick();
         }
      });
      view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearText'");
      this.clearButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClearText();
         }
      });
   }

   @Override
   public void unbind() {
      // Guards against a second unbind: each stored view is already null then, so continuing would
      // fail on setOnClickListener.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;
      // Removing the listener frees the listener and the fragment it holds, and nulling the field
      // frees the view itself.
      this.viewSearchView.setOnClickListener(null);
      this.viewSearchView = null;
      this.searchTextView.setOnClickListener(null);
      this.searchTextView = null;
      this.cancelButton.setOnClickListener(null);
      this.cancelButton = null;
      this.alphaView.setOnClickListener(null);
      this.alphaView = null;
      this.clearButton.setOnClickListener(null);
      this.clearButton = null;
   }
}
