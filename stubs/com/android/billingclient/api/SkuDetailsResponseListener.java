// Stand-in for Google Play Billing 4's com.android.billingclient.api.SkuDetailsResponseListener: the answer to a product query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
