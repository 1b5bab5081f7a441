/*
 * Bundles a billing library BillingResult with its purchase list; both may be null, and the
 * Builder leaves them null unless init sets them.
 */
package com.prinevia.flier.models.charge

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class ResultPurchasedUpdate(
    val billingResult: BillingResult?,
    val purchases: List<Purchase>?
){
    class Builder{
        var billingResult: BillingResult? = null
        var purchases: List<Purchase>? = null

        fun build(init: Builder.() -> Unit) = apply(init).run {
            ResultPurchasedUpdate(
                billingResult,
                purchases
            )
        }
    }
}
