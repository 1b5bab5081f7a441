package com.prinevia.flier.billing.upgrade

import android.content.Context
import com.prinevia.flier.billing.PurchaseUpdateListener
import com.prinevia.flier.data.billing.source.BillingSource
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.ErrorCode
import com.prinevia.flier.billing2.PurchaseStep
import com.prinevia.flier.billing2.StoreProduct
import com.prinevia.flier.repository.chargeuser.ChargeUserRepository
import com.prinevia.flier.utils.GooglePlayUtil

class GooglePlayUseCaseImpl(
    private val subscriptionRepository: ChargeUserRepository
) : GooglePlayUseCase {

    /**
     * Null until startBilling and again after disconnect.
     */
    var billingManager: BillingSource? = null

    /**
     * Once cleared, further calls do nothing.
     */
    override fun disconnect() {
        billingManager?.disconnect()
        billingManager = null
    }

    override fun getBillingClient(): com.android.billingclient.api.a? {
        return billingManager?.getBillingClient()
    }

    override suspend fun getProducts(): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                setSequence(PurchaseStep.GET_PRODUCTS)
            }

        val skuDetailsList = billingManager?.querySkuDetails(GooglePlayUtil.queryParams)
        // Needs exactly one detail per StoreProduct value: e.g. 3 values defined but 2 details
        // returned gives GET_PRODUCTS_ERROR.
        if (skuDetailsList.isNullOrEmpty() || skuDetailsList.size != StoreProduct.values().size) {
            builder.setResult(false)
            builder.setErrorCode(ErrorCode.GET_PRODUCTS_ERROR)
        } else {
            val offerList = GooglePlayUtil.toProductItems(skuDetailsList)
            // Success moves the sequence on to SET_PRODUCT_ID; failure leaves it at GET_PRODUCTS.
            builder.setSequence(PurchaseStep.SET_PRODUCT_ID)
            builder.setResult(true)
            builder.setItemList(offerList)
        }
        return builder
    }

    override fun startBilling(
        context: Context,
        billingManager: BillingSource,
        billingUpdateListener: PurchaseUpdateListener
    ) {
        // Replaces any source held from an earlier call.
        this.billingManager = billingManager
        this.billingManager!!.startConnection(context, billingUpdateListener)
    }

    override suspend fun getPurchases(purchaseStep: PurchaseStep): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                setSequence(purchaseStep)
            }

        val sub = billingManager?.queryPurchases(GooglePlayUtil.queryParams.skuType)
        if (sub.isNullOrEmpty()) {
            // VERIFY_RECEIPT gets its own error code; every other step gets the
            // restore-preparation code.
            val error = if (purchaseStep == PurchaseStep.VERIFY_RECEIPT) {
                ErrorCode.VERIFY_RECEIPT_GET_PURCHASE_ERROR
            } else {
                ErrorCode.RESTORE_PREPARATION_PURCHASE_ERROR
            }
            builder.setResult(false)
            builder.setErrorCode(error)
        } else {
            builder.setSequence(purchaseStep)
            builder.setResult(true)
            // Only the first purchase is returned; any others are ignored.
            builder.setPurchased(sub.first())
        }
        return builder
    }

    override suspend fun findPurchase(index: Int): ResultSubscriptionView {
        val builder = ResultSubscriptionView.Builder()
            .build {
                setSequence(PurchaseStep.PURCHASE_SEARCH_PRODUCT_ID)
            }
        // Searches getSkuDetailsList rather than calling querySkuDetails again; no match or no
        // source gives SEARCH_PRODUCT_ERROR.
        val skuDetails = billingManager?.getSkuDetailsList()?.find {
            it.c() == GooglePlayUtil.getProductId(index)
        }

        if (skuDetails != null) {
            builder.setResult(true)
            builder.setPurchase(skuDetails)
        } else {
            builder.setResult(false)
            builder.setErrorCode(ErrorCode.SEARCH_PRODUCT_ERROR)
        }
        return builder
    }


}
