// Stand-in for Google Play Billing 4's com.android.billingclient.api.Purchase: a purchase the
// store reports. The stand-in store reports none; a test builds one with this constructor and
// hands it to PlayStoreStandIn.setPurchasesForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final ArrayList<String> skus;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> skus, String purchaseToken, boolean acknowledged) {
        this.skus = new ArrayList<>(skus);
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase: " + skus + " acknowledged=" + acknowledged;
    }
}
