/*
 * Declares the data-binding class for fragment_subscription_purchase. It has public view fields
 * for the payment and cancellation texts, the container, the footer and an included button cell
 * binding. It also holds a handler variable whose setter is left to a concrete subclass. The
 * static inflate methods go through ViewDataBinding.inflateInternal, which returns the binding
 * generated for that layout.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.R;
import com.prinevia.flier.api.request.SubscriptionPurchaseViewModel;

public abstract class SubscriptionPurchaseBinding extends ViewDataBinding {
  public final TextView aboutCancellationDescription;

  public final TextView aboutCancellationTitleText;

  public final TextView aboutPaymentDescription;

  public final TextView aboutPaymentTitleText;

  public final LinearLayout container;

  public final TextView footerText;

  /**
   * Read back by getHandler; it stays null until a subclass assigns it.
   */
  protected SubscriptionPurchaseViewModel handler;

  public final ButtonCellBinding upgradeButton;

  protected SubscriptionPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutCancellationDescription, TextView aboutCancellationTitleText, TextView aboutPaymentDescription,
      TextView aboutPaymentTitleText, LinearLayout container,
      TextView footerText, ButtonCellBinding upgradeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutCancellationDescription = aboutCancellationDescription;
    this.aboutCancellationTitleText = aboutCancellationTitleText;
    this.aboutPaymentDescription = aboutPaymentDescription;
    this.aboutPaymentTitleText = aboutPaymentTitleText;
    this.container = container;
    this.footerText = footerText;
    this.upgradeButton = upgradeButton;
  }

  /**
   * Implementations are expected to store the handler and schedule a rebind so that expressions
   * using it refresh.
   */
  public abstract void setHandler(SubscriptionPurchaseViewModel handler);

  public SubscriptionPurchaseViewModel getHandler() {
    return handler;
  }

  public static SubscriptionPurchaseBinding inflate(LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null if none was
    // configured.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static SubscriptionPurchaseBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscription_purchase, null, false, component);
  }
}
