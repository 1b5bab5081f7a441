/*
 * Declares the purchase-flow steps, each returning a ResultSubscriptionView. They load products,
 * handle a Play Purchase against known ProductItems, process SKU details by index or a purchase
 * token, refresh purchases, and save user info for a step.
 */
package com.prinevia.flier.billing.upgrade

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.prinevia.flier.models.charge.ProductItem
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.PurchaseStep

interface PurchaseHandler {
    suspend fun getProducts(): ResultSubscriptionView

    suspend fun handlePurchase(
        purchase: Purchase?,
        skuDetailsList: List<ProductItem>
    ): ResultSubscriptionView

    suspend fun saveUserInfo(
        purchaseStep: PurchaseStep,
        item: ProductItem = ProductItem.Builder().build {}
    ): ResultSubscriptionView

    suspend fun refreshPurchases(): ResultSubscriptionView
    suspend fun processSkuDetails(
        index: Int,
        lastIndex: Int,
        skuDetails: SkuDetails
    ): ResultSubscriptionView

    suspend fun processPurchase(
        purchaseStep: PurchaseStep,
        productId: String,
        token: String,
        products: List<ProductItem>
    ): ResultSubscriptionView
}
