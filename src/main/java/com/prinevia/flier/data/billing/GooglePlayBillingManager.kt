/*
 * Wraps a Play Billing client behind BillingSource. initialize must run first, because every other
 * member reads the lateinit billingClient and throws if it was never set. getProducts and
 * getPurchases first make sure there is a connection through isConnectBillingClient. Product
 * details are cached in skuDetails after the first non-empty query and returned from then on,
 * whatever request is passed later.
 */
package com.prinevia.flier.data.billing

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.prinevia.flier.data.billing.source.BillingSource
import com.prinevia.flier.extensions.connectBilling
import com.prinevia.flier.extensions.queryPurchases
import com.prinevia.flier.extensions.querySkuDetails

class GooglePlayBillingManager : BillingSource {

    private lateinit var billingClient: BillingClient

    private var skuDetails: List<SkuDetails>? = null

    override fun disconnect() {
        billingClient.endConnection()
    }

    override fun getBillingClient(): BillingClient {
        return billingClient
    }

    override fun getSkuDetails(): List<SkuDetails>? {
        return skuDetails
    }

    override suspend fun getProducts(request: SkuDetailsParams): List<SkuDetails>? {
        // A non-empty cache is returned as it is. A null or empty cache triggers a fresh query, so
        // an empty result is queried again on the next call.
        return if (skuDetails.isNullOrEmpty().not()) {
            skuDetails
        } else {
            // If connecting fails, the call returns null and leaves the cache unchanged.
            isConnectBillingClient().run {
                if (this) {
                    setSkuDetails(query = billingClient.querySkuDetails(request))
                    skuDetails
                } else null
            }
        }
    }

    /**
     * Builds the billing client that reports purchase updates to [purchasesUpdatedListener].
     */
    override fun initialize(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener) {
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases().setListener(purchasesUpdatedListener).build()
    }

    fun setSkuDetails(query: List<SkuDetails>?) {
        this.skuDetails = query
    }

    override suspend fun getPurchases(token: String): List<Purchase> {
        // Returns an empty list rather than null when the client cannot connect.
        return if (isConnectBillingClient()) billingClient.queryPurchases(token) else arrayListOf()
    }

    internal suspend fun isConnectBillingClient(): Boolean = run {
        // A ready client counts as connected without reconnecting; otherwise the Boolean from
        // connectBilling decides.
        if (billingClient.isReady.not()) billingClient.connectBilling() else true
    }

}
