/*
 * Wraps three callback-based BillingClient calls as suspend functions, each suspending in
 * suspendCancellableCoroutine until the listener resumes it with a plain value. connectBilling
 * reduces the setup outcome to a Boolean through SubscriptionSkus.isResponseOk. The two query
 * helpers pass the listener's list straight through and drop its BillingResult, so callers cannot
 * tell a failed query from an empty one by response code.
 */
package com.prinevia.flier.extensions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.prinevia.flier.utils.SubscriptionSkus
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Convert BillingClient.startConnection callbacks into kotlin coroutines.
 *
 * Returns whether BillingClient is ready to use.
 */
suspend fun BillingClient.connectBilling(): Boolean {
    return suspendCancellableCoroutine { continuation ->
        startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val isOk = SubscriptionSkus.isResponseOk(billingResult.responseCode)
                continuation.resume(isOk)
            }

            // A lost connection during setup is reported as not ready, the same as a failed
            // response code.
            override fun onBillingServiceDisconnected() {
                continuation.resume(false)
            }
        })
    }
}

/**
 * Convert BillingClient.querySkuDetailsAsync callbacks into kotlin coroutines.
 */
suspend fun BillingClient.querySkuDetails(
    params: SkuDetailsParams
): List<SkuDetails>? {
    // The result is nullable because the list from the listener is returned as is; the response
    // code argument is ignored.
    return suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params, SkuDetailsResponseListener { _, skuDetails ->
            continuation.resume(skuDetails)
        })
    }
}

/**
 * Convert BillingClient.queryPurchasesAsync callbacks into kotlin coroutines.
 */
suspend fun BillingClient.queryPurchases(
    @BillingClient.SkuType purchaseType: String
): List<Purchase> {
    // The response code is ignored here too, so only the purchase list reaches the caller.
    return suspendCancellableCoroutine { continuation ->
        queryPurchasesAsync(purchaseType, PurchasesResponseListener { _, purchase ->
            continuation.resume(purchase)
        })
    }
}
