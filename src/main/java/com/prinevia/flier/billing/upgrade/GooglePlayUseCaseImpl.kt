/*
 * Implements the billing contract on top of a BillingSource that startBilling stores and
 * disconnect clears. Each lookup builds a ResultSubscriptionView tagged with its PurchaseStep and
 * queries the stored source with SubscriptionSkus values. It then sets result true with the data,
 * or result false with an ErrorCode. Every source call goes through a safe call, so a lookup made
 * before startBilling or after disconnect returns the failure result instead of throwing.
 */
package com.prinevia.flier.billing.upgrade

import android.content.Context
import com.prinevia.flier.billing.PurchaseUpdateListener
import com.prinevia.flier.data.billing.source.BillingSource
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.ErrorCode
import com.prinevia.flier.billing2.PurchaseStep
import com.prinevia.flier.billing2.StoreProduct
import com.prinevia.flier.repository.chargeuser.ChargeUserRepository
import com.prinevia.flier.utils.SubscriptionSkus

class GooglePlayUseCaseImpl(
    private val subscriptionRepository: ChargeUserRepository
) : GooglePlayUseCase {

    /**
     * Null before startBilling and after disconnect, which sends each lookup into its failure
     * branch.
     */
    var billingManager: BillingSource? = null

    override fun disconnect() {
        billingManager?.disconnect()
        billingManager = null
    }

    override fun getBillingClient(): com.android.billingclient.api.BillingClient? {
        return billingManager?.getBillingClient()
    }

    override suspend fun getProducts(): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                sequence = PurchaseStep.GET_PRODUCTS
            }

        val skuDetailsList = billingManager?.getProducts(SubscriptionSkus.skuDetailsParams)
        // Succeeds only when the source returns exactly one detail per StoreProduct entry. With N
        // entries, a list of N-1 or N+1 still gives GET_PRODUCTS_ERROR, and a null source counts
        // as empty.
        if (skuDetailsList.isNullOrEmpty() || skuDetailsList.size != StoreProduct.values().size) {
            builder.result = false
            builder.errorCode = ErrorCode.GET_PRODUCTS_ERROR
        } else {
            val offerList = SubscriptionSkus.mapToProductItems(skuDetailsList)
            // On success the step moves on to SET_PRODUCT_ID instead of staying at GET_PRODUCTS.
            builder.sequence = PurchaseStep.SET_PRODUCT_ID
            builder.result = true
            builder.itemList = offerList
        }
        return builder
    }

    override fun startBilling(
        context: Context,
        billingManager: BillingSource,
        billingUpdateListener: PurchaseUpdateListener
    ) {
        this.billingManager = billingManager
        // The !! cannot throw, because the field was set from a non-null parameter on the line
        // above.
        this.billingManager!!.initialize(context, billingUpdateListener)
    }

    override suspend fun getPurchases(purchaseStep: PurchaseStep): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                sequence = purchaseStep
            }

        val sub = billingManager?.getPurchases(SubscriptionSkus.skuDetailsParams.skuType)
        if (sub.isNullOrEmpty()) {
            // An empty or missing purchase list gets an error code chosen by the caller's step:
            // VERIFY_RECEIPT has its own code, and every other step gets the restore-preparation
            // code.
            val error = if (purchaseStep == PurchaseStep.VERIFY_RECEIPT) {
                ErrorCode.VERIFY_RECEIPT_GET_PURCHASE_ERROR
            } else {
                ErrorCode.RESTORE_PREPARATION_PURCHASE_ERROR
            }
            builder.result = false
            builder.errorCode = error
        } else {
            builder.sequence = purchaseStep
            builder.result = true
            // Only the first returned purchase is kept.
            builder.purchased = sub.first()
        }
        return builder
    }

    override suspend fun findPurchase(index: Int): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                sequence = PurchaseStep.PURCHASE_SEARCH_PRODUCT_ID
            }
        // Searches getSkuDetails rather than calling getProducts again; no match or no
        // source gives SEARCH_PRODUCT_ERROR.
        val skuDetails = billingManager?.getSkuDetails()?.find {
            // Compares sku strings, so the first detail whose sku equals the plan's mapped id is
            // the one returned.
            it.sku == SubscriptionSkus.getSkuForPlan(index)
        }

        if (skuDetails != null) {
            builder.result = true
            builder.purchase = skuDetails
        } else {
            builder.result = false
            builder.errorCode = ErrorCode.SEARCH_PRODUCT_ERROR
        }
        return builder
    }


}
