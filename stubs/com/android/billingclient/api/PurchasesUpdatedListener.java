// Stand-in for Google Play Billing 4's com.android.billingclient.api.PurchasesUpdatedListener: the store's report of a purchase flow's outcome.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
