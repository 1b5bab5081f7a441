/*
 * Contract for Google Play billing. startBilling hands over the BillingSource and listener that
 * the other calls rely on, and disconnect releases them. The suspend lookups report products,
 * existing purchases or one plan's product as a ResultSubscriptionView.
 */
package com.prinevia.flier.billing.upgrade

import android.content.Context
import com.prinevia.flier.billing.PurchaseUpdateListener
import com.prinevia.flier.data.billing.source.BillingSource
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.PurchaseStep

interface GooglePlayUseCase {
    fun startBilling(
        context: Context,
        billingManager: BillingSource,
        billingUpdateListener: PurchaseUpdateListener
    )

    fun getBillingClient(): com.android.billingclient.api.BillingClient?
    fun disconnect()
    suspend fun getProducts(): ResultSubscriptionView
    suspend fun getPurchases(purchaseStep: PurchaseStep): ResultSubscriptionView
    /**
     * index is mapped to a product id through SubscriptionSkus.getSkuForPlan.
     */
    suspend fun findPurchase(index: Int): ResultSubscriptionView
}
