/*
 * Helpers for Google Play Billing subscriptions to the GOLD and SILVER products. It holds the
 * fixed SKU query, converts SkuDetails into ProductItems and builds flow params for plain
 * purchases or subscription changes. getPlanChangeType gives the CourseChangeType that
 * buildSubscriptionFlowParams turns into a proration mode. It also maps course and
 * payment-provider ints to checks and error-message resources.
 */
package com.prinevia.flier.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.prinevia.flier.R
import com.prinevia.flier.billing2.CourseChangeType
import com.prinevia.flier.billing2.CourseLevel
import com.prinevia.flier.billing2.PaymentProvider
import com.prinevia.flier.billing2.StoreProduct
import com.prinevia.flier.models.charge.ProductItem

class SubscriptionSkus {
    companion object {
        /**
         * Only these two SKUs are queried, and mapToProductItems accepts the same two.
         */
        private val skuIds: ArrayList<String> = arrayListOf(
            StoreProduct.GOLD.id,
            StoreProduct.SILVER.id
        )

        /**
         * Built once when the companion first loads and shared by every caller, and it asks for
         * subscription-type details.
         */
        val skuDetailsParams: SkuDetailsParams = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuIds)
            setType(BillingClient.SkuType.SUBS)
        }.build()

        /**
         * Any plan other than SILVER or GOLD maps to an empty SKU.
         */
        fun getSkuForPlan(plan: Int): String {
            return when (plan) {
                AppPrefs.Plan.SILVER.plan -> StoreProduct.SILVER.id
                AppPrefs.Plan.GOLD.plan -> StoreProduct.GOLD.id
                else -> ""
            }
        }

        /**
         * SKUs other than GOLD and SILVER are dropped, and input order is kept. An empty list
         * gives an empty list.
         */
        fun mapToProductItems(productList: List<SkuDetails>): List<ProductItem> {
            val result: MutableList<ProductItem> = mutableListOf()
            for (product: SkuDetails in productList) {
                when (product.sku) {
                    StoreProduct.GOLD.id -> result.add(buildProductItem(product, StoreProduct.GOLD))
                    StoreProduct.SILVER.id -> result.add(buildProductItem(product, StoreProduct.SILVER))
                }
            }
            return result
        }

        private fun buildProductItem(item: SkuDetails, storeProduct: StoreProduct): ProductItem {
            // The name is the title up to its first space. For example, "Gold (App)" gives "Gold",
            // and a title with no space is used whole.
            val name: String = item.title.split(" ")[0]
            return ProductItem.Builder().build {
                sku = storeProduct
                this.name = name
                price = item.price
            }
        }

        // Proration mode passed to the subscription update for a course change
        private fun getReplacementMode(action: CourseChangeType): Int {
            // UPGRADE gives 2, DOWNGRADE gives 4, and any other change type gives 1.
            return when (action) {
                CourseChangeType.UPGRADE -> 2
                CourseChangeType.DOWNGRADE -> 4
                else -> 1
            }
        }

        /**
         * Plain purchase with no existing subscription to replace.
         */
        fun buildPurchaseFlowParams(product: SkuDetails): BillingFlowParams {
            return BillingFlowParams.newBuilder()
                .setSkuDetails(product)
                .build()
        }

        /**
         * oldPurchaseToken names the subscription being replaced, and the proration mode comes
         * from the change type.
         */
        fun buildSubscriptionFlowParams(
            action: CourseChangeType,
            product: SkuDetails,
            oldPurchaseToken: String
        ): BillingFlowParams {
            val replaceSkusProrationModes = getReplacementMode(action)
            val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(oldPurchaseToken)
                .setReplaceSkusProrationMode(replaceSkusProrationModes)
                .build()
            return BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                .setSkuDetails(product)
                .build()
        }

        /**
         * FREE to SILVER or GOLD is NEW, SILVER to GOLD is UPGRADE and GOLD to SILVER is
         * DOWNGRADE. Anything else, such as SILVER to SILVER or GOLD to FREE, is
         * NOT_COURSE_CHANGE.
         */
        fun getPlanChangeType(newCourse: Int, oldCourse: Int): CourseChangeType {
            return if (oldCourse == CourseLevel.FREE.course && (newCourse == CourseLevel.SILVER.course || newCourse == CourseLevel.GOLD.course)) {
                CourseChangeType.NEW
            } else if (oldCourse == CourseLevel.SILVER.course && newCourse == CourseLevel.GOLD.course) {
                CourseChangeType.UPGRADE
            } else if (oldCourse == CourseLevel.GOLD.course && newCourse == CourseLevel.SILVER.course) {
                CourseChangeType.DOWNGRADE
            } else {
                CourseChangeType.NOT_COURSE_CHANGE
            }
        }

        /**
         * The title resource is the same for every provider, and only the description differs.
         * ZEUS, YAHOO and PAYPAY share the credit text. AU, SUGOTOKU and any unknown type share
         * the other text.
         */
        fun getPaymentErrorMessage(paymentType: Int): Pair<Int, Int> {
            return when (paymentType) {
                PaymentProvider.ZEUS.type,
                PaymentProvider.YAHOO.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_credit
                )
                PaymentProvider.IAP.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_iap
                )
                PaymentProvider.AU.type,
                PaymentProvider.SUGOTOKU.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_other
                )
                PaymentProvider.DOCOMO.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_docomo
                )
                PaymentProvider.PAYPAY.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_credit
                )
                PaymentProvider.GOOGLE.type -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description
                )
                else -> Pair(
                    R.string.subscription_purchase_payment_error_popup_title_for_payment,
                    R.string.subscription_purchase_payment_error_popup_description_for_other
                )
            }
        }

        /**
         * True only for 0.
         */
        fun isNoCourse(course: Int): Boolean {
            return course == 0
        }

        /**
         * True for any course at or below the FREE level, or for any course paid through GOOGLE.
         * For example, GOLD paid through IAP gives false.
         */
        fun isFreeOrGooglePayment(course: Int, paymentType: Int): Boolean {
            return course <= CourseLevel.FREE.course || paymentType == PaymentProvider.GOOGLE.type
        }

        // Whether a billing call answered OK.
        fun isResponseOk(responseCode: Int): Boolean = responseCode == BillingClient.BillingResponseCode.OK
    }
}

// The same helpers, under the name the billing extensions call them by.
typealias BillingUtils = SubscriptionSkus
