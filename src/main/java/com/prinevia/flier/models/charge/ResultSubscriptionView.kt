/*
 * Holds the state of a subscription purchase flow: the current PurchaseStep, loading and result
 * flags, the offered products, the chosen SkuDetails, a completed Purchase, BillingFlowParams and
 * an ErrorCode. The Builder gives every field a default, so callers set only the fields they need.
 */
package com.prinevia.flier.models.charge

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.prinevia.flier.billing2.CourseLevel
import com.prinevia.flier.billing2.ErrorCode
import com.prinevia.flier.billing2.PaymentProvider
import com.prinevia.flier.billing2.PurchaseStep

data class ResultSubscriptionView(
    var sequence: PurchaseStep,
    var result: Boolean,
    var isLoading: Boolean,
    var courseId: Int,
    var payType: Int,
    var itemList: List<ProductItem>,
    var purchase: SkuDetails?,
    var purchased: Purchase?,
    var billingFlowParams: BillingFlowParams?,
    var completeItem: ProductItem?,
    var errorCode: ErrorCode
){
    class Builder {
        var sequence: PurchaseStep = PurchaseStep.IDOL
        var result: Boolean = false
        var isLoading: Boolean = false
        var courseId: Int = CourseLevel.FREE.course
        var payType: Int = PaymentProvider.ZEUS.type
        /**
         * Defaults to an empty list, so a built result never carries a null itemList.
         */
        var itemList: List<ProductItem> = mutableListOf()
        var purchase: SkuDetails? = null
        var purchased: Purchase? = null
        var billingFlowParams: BillingFlowParams? = null
        var completeItem: ProductItem? = null
        var errorCode: ErrorCode = ErrorCode.NO_ERROR

        /**
         * The Builder keeps its values after build, so a Builder reused across calls carries
         * earlier settings into later results.
         */
        fun build(init: Builder.() -> Unit) = apply(init).run {
            ResultSubscriptionView(
                sequence,
                result,
                isLoading,
                courseId,
                payType,
                itemList,
                purchase,
                purchased,
                billingFlowParams,
                completeItem,
                errorCode
            )
        }
    }
}
