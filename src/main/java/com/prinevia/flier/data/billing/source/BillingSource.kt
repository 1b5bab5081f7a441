/*
 * Defines the billing calls a store implementation supplies. In GooglePlayBillingManager,
 * initialize builds the client and must come before the other members, product and purchase
 * queries suspend, and disconnect ends the connection.
 */
package com.prinevia.flier.data.billing.source

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

interface BillingSource {
    /**
     * In GooglePlayBillingManager this returns the last stored product list without querying, and
     * null before any query.
     */
    fun getSkuDetails(): List<SkuDetails>?
    /**
     * Builds the billing client that reports purchase updates to [purchasesUpdatedListener].
     */
    fun initialize(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener)

    fun getBillingClient(): BillingClient

    suspend fun getPurchases(token: String): List<Purchase>

    suspend fun getProducts(request: SkuDetailsParams): List<SkuDetails>?

    fun disconnect()
}
