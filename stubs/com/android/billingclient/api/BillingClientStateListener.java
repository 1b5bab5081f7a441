// Stand-in for Google Play Billing 4's com.android.billingclient.api.BillingClientStateListener: the connection's outcome.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
