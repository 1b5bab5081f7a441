/*
 * Runs the subscription purchase and restore steps against ChargeUserRepository and reports each
 * outcome as a ResultSubscriptionView. getProducts reads user info and checks whether the course
 * and pay type allow an in-app purchase. processSkuDetails turns a course change into
 * BillingFlowParams, fetching the held purchase token for upgrades and downgrades. processPurchase
 * verifies a receipt, matches the SKU to a ProductItem and passes it to saveUserInfo, which
 * re-reads user info and stores it, with an extra statistics call on the SILVER plan.
 * handlePurchase and refreshPurchases cover restore, either by verifying an unacknowledged
 * purchase or by a server restore followed by the same save.
 */
package com.prinevia.flier.billing.upgrade

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.prinevia.flier.models.charge.ProductItem
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.models.charge.ReturnChargeGoogleToken
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.getPaidBookCountRecentMonth
import com.prinevia.flier.network2.Result
import com.prinevia.flier.billing2.CourseChangeType
import com.prinevia.flier.billing2.ErrorCode
import com.prinevia.flier.billing2.PurchaseStep
import com.prinevia.flier.repository.chargeuser.ChargeUserRepository
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.SubscriptionSkus

/**
 * Each step returns a ResultSubscriptionView whose sequence names the step and whose result and
 * errorCode report the outcome. Failures are returned as values rather than thrown, except for the
 * non-null assertions in processPurchase.
 */
class SubscriptionUseCaseImpl(private val subscriptionRepository: ChargeUserRepository) : PurchaseHandler {

    /**
     * Maps fetched user info to the CHECK_PAY_TYPE step. result is true only when
     * SubscriptionSkus.isFreeOrGooglePayment accepts the course id and pay type, and courseId is
     * filled in only in that case. payType is copied on both branches, so a rejected pay type is
     * still visible in the view.
     */
    private fun buildSubscriptionView(userInfo: ReturnUserInfo): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            sequence = PurchaseStep.CHECK_PAY_TYPE
        }
        val courseId = userInfo.course.id
        val payType = userInfo.pay_type
        if (SubscriptionSkus.isFreeOrGooglePayment(courseId, payType)) {
            resultSubscriptionView.result = true
            resultSubscriptionView.courseId = courseId
            resultSubscriptionView.payType = payType
        } else {
            resultSubscriptionView.result = false
            resultSubscriptionView.payType = payType
            resultSubscriptionView.errorCode = ErrorCode.CHECK_PAY_TYPE_ERROR
        }
        return resultSubscriptionView
    }

    /**
     * Leaves completeItem unset, so processPurchase errors never carry the matched product.
     */
    private fun errorView(purchaseStep: PurchaseStep, errorCode: ErrorCode): ResultSubscriptionView {
        return ResultSubscriptionView.Builder().build {
            sequence = purchaseStep
            result = false
            this.errorCode = errorCode
        }
    }

    /**
     * Starts a restore from a Play Billing purchase. A null purchase fails at RESTORE_PREPARATION
     * without any repository call. Otherwise the view from refreshPurchases or processPurchase is
     * returned as is, so the caller sees that deeper step's sequence and errorCode, not
     * RESTORE_PREPARATION.
     */
    override suspend fun handlePurchase(
        purchase: Purchase?,
        productItems: List<ProductItem>
    ): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            sequence = PurchaseStep.RESTORE_PREPARATION
        }
        if (purchase == null) {
            resultSubscriptionView.result = false
            resultSubscriptionView.errorCode = ErrorCode.RESTORE_PREPARATION_ERROR
            return resultSubscriptionView
        }

        // When purchase.isAcknowledged is true the server-side restore runs and productItems is ignored.
        // Otherwise the receipt is verified with the first SKU, and first() throws if the purchase
        // lists none.
        val tmpResultSubscriptionView: ResultSubscriptionView? = if (purchase.isAcknowledged) {
            refreshPurchases()
        } else {
            processPurchase(
                PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE,
                purchase.skus.first(),
                purchase.purchaseToken,
                productItems
            )
        }

        // Falls back to RESTORE_PREPARATION_ERROR if the chosen delegate yields no view.
        if (tmpResultSubscriptionView == null) {
            resultSubscriptionView.result = false
            resultSubscriptionView.errorCode = ErrorCode.RESTORE_PREPARATION_ERROR
            return resultSubscriptionView
        }

        return tmpResultSubscriptionView
    }

    /**
     * Builds launch parameters for buying skuDetails when moving from courseFrom to courseTo. The
     * change type from SubscriptionSkus.getPlanChangeType picks the path: NOT_COURSE_CHANGE
     * returns at once, UPGRADE and DOWNGRADE need the currently held purchase token, and NEW
     * builds plain purchase params.
     */
    override suspend fun processSkuDetails(
        courseFrom: Int,
        courseTo: Int,
        skuDetails: SkuDetails
    ): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            sequence = PurchaseStep.PURCHASE_CREATE_PARAM
        }

        val courseChangeType = SubscriptionSkus.getPlanChangeType(courseFrom, courseTo)
        if (courseChangeType == CourseChangeType.NOT_COURSE_CHANGE) {
            resultSubscriptionView.result = false
            resultSubscriptionView.errorCode = ErrorCode.NOT_COURSE_CHANGE
            return resultSubscriptionView
        }

        // A null here covers both a failed token fetch and a change type that
        // createBillingFlowParam does not handle, and both report CREATE_PURCHASE_PARAM_ERROR.
        val flowParams = createBillingFlowParam(skuDetails, courseChangeType)
        if (flowParams != null) {
            resultSubscriptionView.result = true
            resultSubscriptionView.billingFlowParams = flowParams
        } else {
            resultSubscriptionView.result = false
            resultSubscriptionView.errorCode = ErrorCode.CREATE_PURCHASE_PARAM_ERROR
        }

        return resultSubscriptionView
    }

    /**
     * Fetches user info and returns the pay-type check from buildSubscriptionView rather than a
     * product list. Each kind of repository result maps to its own GET_USER_INFO error code, and a
     * Success with null data gives GET_USER_INFO_NO_DATA.
     */
    override suspend fun getProducts(): ResultSubscriptionView {
        var resultSubscriptionView = ResultSubscriptionView.Builder().build {
            sequence = PurchaseStep.GET_USER_INFO
        }

        when (val result = subscriptionRepository.getUserInfo()) {
            is Result.Success -> {
                val userInfo = result.data
                if (userInfo == null) {
                    resultSubscriptionView.result = false
                    resultSubscriptionView.errorCode = ErrorCode.GET_USER_INFO_NO_DATA
                    return resultSubscriptionView
                }
                // The GET_USER_INFO view is replaced here, so a successful fetch reports the
                // CHECK_PAY_TYPE sequence instead.
                resultSubscriptionView = buildSubscriptionView(userInfo)
            }
            is Result.Failure -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.GET_USER_INFO_FAILURE
            }
            is Result.Error -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.GET_USER_INFO_ERROR
            }
            else -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.GET_USER_INFO_ELSE
            }
        }
        return resultSubscriptionView
    }

    /**
     * Re-reads user info from the repository and stores it, tagging the view with the step passed
     * in. Every outcome, errors included, carries productItem as completeItem, so the view still
     * names the product the save was for.
     */
    override suspend fun saveUserInfo(purchaseStep: PurchaseStep, productItem: ProductItem): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            this.sequence = purchaseStep
        }

        when (val result = subscriptionRepository.getUserInfo()) {
            is Result.Success -> {
                val userInfo = result.data
                if (userInfo == null) {
                    resultSubscriptionView.result = false
                    resultSubscriptionView.completeItem = productItem
                    resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_NO_DATA
                    return resultSubscriptionView
                }

                // SILVER users also need a recent-month paid book count, which takes another
                // repository call in savePaidBookCountRecentMonth; that path returns its own view
                // and the null-count save below is not reached.
                if (userInfo.course.id == AppPrefs.Plan.SILVER.plan) {
                    return savePaidBookCountRecentMonth(purchaseStep, userInfo, productItem)
                }

                // Other plans are stored with no paid book count. The return value of this
                // repository call is not read; result is set to true once it returns.
                subscriptionRepository.saveUserInfo(userInfo, null)
                resultSubscriptionView.result = true
                resultSubscriptionView.completeItem = productItem
            }
            is Result.Failure -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_FAILURE
            }
            is Result.Error -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_ERROR
            }
            else -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_ELSE
            }
        }

        return resultSubscriptionView
    }

    /**
     * Verifies the Play purchase token for sku with the server, then finds the ProductItem whose
     * sku id equals sku exactly. A false server result or no matching item ends with an error at
     * the given step, and every non-Success result maps to VERIFY_RECEIPT_RESULT_ELSE.
     */
    override suspend fun processPurchase(
        purchaseStep: PurchaseStep,
        sku: String,
        token: String,
        productItems: List<ProductItem>
    ): ResultSubscriptionView {
        when (val result = subscriptionRepository.verifyReceipt(sku, token)) {
            is Result.Success -> {
                val returnChargeGoogle = result.data!!
                if (!returnChargeGoogle.result) {
                    return errorView(purchaseStep, ErrorCode.VERIFY_RECEIPT_RESULT_FALSE)
                }

                val completeItem: ProductItem? = productItems.find { it.sku!!.id == sku }
                if (completeItem == null) {
                    return errorView(purchaseStep, ErrorCode.VERIFY_RECEIPT_NO_DATA)
                }

                // Only the VERIFY_RECEIPT step posts the upgrade notice, using the server's
                // course_to and the upgrade_from string kept in AppPrefs, which falls back to an
                // empty default when never stored. The restore step from handlePurchase skips it.
                if (purchaseStep == PurchaseStep.VERIFY_RECEIPT) {
                    notifyUserUpgraded(
                        true,
                        returnChargeGoogle.status.course_to,
                        AppPrefs.accessor.getString("upgrade_from", "")
                    )
                }
                // Picks the save counterpart of the step: VERIFY_RECEIPT becomes
                // VERIFY_RECEIPT_SAVE_USER_INFO, and any other step, such as
                // VERIFY_RECEIPT_FOR_RESTORE, becomes VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO.
                val nextPurchaseStep = if (purchaseStep == PurchaseStep.VERIFY_RECEIPT) {
                    PurchaseStep.VERIFY_RECEIPT_SAVE_USER_INFO
                } else {
                    PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO
                }
                // The final view comes from saveUserInfo, so on success its sequence is the save
                // step rather than purchaseStep.
                return saveUserInfo(nextPurchaseStep, completeItem)
            }
            else -> {
                return errorView(purchaseStep, ErrorCode.VERIFY_RECEIPT_RESULT_ELSE)
            }
        }
    }

    /**
     * Returns null for any change type other than UPGRADE, DOWNGRADE and NEW; processSkuDetails
     * has already returned on NOT_COURSE_CHANGE before calling this.
     */
    private suspend fun createBillingFlowParam(skuDetails: SkuDetails, courseChangeType: CourseChangeType): BillingFlowParams? {
        return when (courseChangeType) {
            CourseChangeType.UPGRADE, CourseChangeType.DOWNGRADE -> {
                createChangeGradeParam(skuDetails, courseChangeType)
            }
            CourseChangeType.NEW -> {
                SubscriptionSkus.buildPurchaseFlowParams(skuDetails)
            }
            else -> {
                null
            }
        }
    }

    /**
     * A plan change replaces the subscription the user already holds, so its purchase token goes
     * into the params. A non-Success result or null data yields null.
     */
    private suspend fun createChangeGradeParam(skuDetails: SkuDetails, courseChangeType: CourseChangeType): BillingFlowParams? {
        val subscription = fetchPurchasedToken()
        if (subscription is Result.Success) {
            val purchasedToken = subscription.data
            if (purchasedToken != null) {
                return SubscriptionSkus.buildSubscriptionFlowParams(courseChangeType, skuDetails, purchasedToken.token)
            }
        }
        return null
    }

    /**
     * Returns the server's record of the user's current purchase token, which
     * createChangeGradeParam reads.
     */
    suspend fun fetchPurchasedToken(): Result<ReturnChargeGoogleToken> {
        return subscriptionRepository.getPurchasedToken()
    }

    /**
     * Posts the upgrade outcome to the server; processPurchase calls it with true on the
     * VERIFY_RECEIPT step.
     */
    suspend fun notifyUserUpgraded(result: Boolean, courseTo: Int, upgradeFrom: String) {
        subscriptionRepository.postUserUpgraded(result, courseTo, upgradeFrom)
    }

    /**
     * Asks the server to restore the user's subscription. Only a Success whose data has result
     * true goes on to saveUserInfo at RESTORE_SAVE_USER_INFO, so a successful restore reports that
     * step. Null data and a false result both give RESTORE_FALSE, and the other results map to
     * their own RESTORE codes.
     */
    override suspend fun refreshPurchases(): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            sequence = PurchaseStep.RESTORE
        }

        when (val result = subscriptionRepository.restore()) {
            is Result.Success -> {
                val returnUserRestore = result.data
                if (returnUserRestore == null || !returnUserRestore.result) {
                    resultSubscriptionView.result = false
                    resultSubscriptionView.errorCode = ErrorCode.RESTORE_FALSE
                    return resultSubscriptionView
                }
                // Restore has no specific product, so only the handler's empty default item is passed on.
                return saveUserInfo(PurchaseStep.RESTORE_SAVE_USER_INFO)
            }
            is Result.Failure -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.RESTORE_FAILURE
            }
            is Result.Error -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.RESTORE_ERROR
            }
            else -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.errorCode = ErrorCode.RESTORE_ELSE
            }
        }
        return resultSubscriptionView
    }

    /**
     * Handles the SILVER case of saveUserInfo: fetches the user's my-page statistics, derives the
     * recent-month paid book count with getPaidBookCountRecentMonth and saves it with the user
     * info. When the statistics fail or are null, the user info is not saved at all and the
     * SILVER_PAID_COUNT error codes are reported.
     */
    private suspend fun savePaidBookCountRecentMonth(
        purchaseStep: PurchaseStep,
        userInfo: ReturnUserInfo,
        productItem: ProductItem?
    ): ResultSubscriptionView {
        val resultSubscriptionView = ResultSubscriptionView.Builder().build {
            this.sequence = purchaseStep
        }

        when (val result = subscriptionRepository.getUserMypageStat()) {
            is Result.Success -> {
                val userMypageStat = result.data
                if (userMypageStat == null) {
                    resultSubscriptionView.result = false
                    resultSubscriptionView.completeItem = productItem
                    resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_NO_DATA
                    return resultSubscriptionView
                }
                val paidBookCountRecentMonth = userMypageStat.getPaidBookCountRecentMonth()
                // The count is written together with userInfo in one repository call, the same
                // call saveUserInfo makes with null for other plans.
                subscriptionRepository.saveUserInfo(userInfo, paidBookCountRecentMonth)
                resultSubscriptionView.result = true
                resultSubscriptionView.completeItem = productItem
            }
            is Result.Failure -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_FAILURE
            }
            is Result.Error -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ERROR
            }
            else -> {
                resultSubscriptionView.result = false
                resultSubscriptionView.completeItem = productItem
                resultSubscriptionView.errorCode = ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ELSE
            }
        }

        return resultSubscriptionView
    }
}
