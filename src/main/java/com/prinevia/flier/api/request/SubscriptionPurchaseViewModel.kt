/*
 * Runs the subscription purchase screen: it loads the user's current course from the server and
 * product details from Google Play, binds names and prices into bindingData, tracks which course
 * is selected, and starts the purchase, restore, receipt verification or user-info save steps as
 * coroutines in viewModelScope. Each step first publishes a loading result to result and then the
 * merged outcome, whose sequence tells retryFailedSequence which step to rerun. productItems and
 * selectedCourse are only filled by viewProductItem, and purchase, restore and receipt
 * verification read them, so viewProductItem is expected to run first. The caller opens and closes
 * the billing connection through startBillingConnection and endBillingConnection.
 */
package com.prinevia.flier.api.request

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.prinevia.flier.activities.account.SubscriptionPurchaseBindingData
import com.prinevia.flier.billing.PurchaseUpdateListener
import com.prinevia.flier.billing.upgrade.GooglePlayUseCase
import com.prinevia.flier.billing.upgrade.PurchaseHandler
import com.prinevia.flier.data.billing.GooglePlayBillingManager
import com.prinevia.flier.models.charge.ProductItem
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.CourseLevel
import com.prinevia.flier.billing2.PurchaseStep
import com.prinevia.flier.billing2.StoreProduct
import com.prinevia.flier.utils.logger
import kotlinx.coroutines.launch

/**
 * サブスクリプション購入画面のViewModel
 */
class SubscriptionPurchaseViewModel(
    private val subscriptionUseCase: PurchaseHandler,
    private val googlePlayUseCase: GooglePlayUseCase
) : ViewModel() {
    /**
     * Every operation writes this twice, first a loading placeholder and then the final result;
     * retryFailedSequence reads the last value written.
     */
    private val mutableResult = MutableLiveData<ResultSubscriptionView>()
    val result: LiveData<ResultSubscriptionView>
        get() = mutableResult

    // Binding
    val bindingData: SubscriptionPurchaseBindingData = SubscriptionPurchaseBindingData.Builder().build {

        // 現在のコースと異なるコースが選択されたかどうか
        setCourseChange(getSelectCourseId().map {
            // selectedCourse is read each time a selection is emitted. For example, with SILVER
            // contracted, selecting GOLD yields true, and selecting SILVER again yields false.
            logger.log("course selection changed, selected: $it, current: $selectedCourse")
            it != selectedCourse
        })
    }

    // 取得した商品情報を保持しておく
    private var productItems: List<ProductItem> = ArrayList()

    // 現在ユーザが契約しているコースのID
    private var selectedCourse: Int = CourseLevel.FREE.course

    init {
        // Keeps the value 8 until refreshPriceDisplay sets 0, so it changes only after a
        // successful Play product fetch.
        bindingData.isVisible.value = 8
    }

    /**
     * 購読開始。初期処理。
     */
    fun viewProductItem() {
        // The server is queried before Google Play. A server failure is published as is and ends
        // the step, leaving selectedCourse and productItems unchanged.
        viewModelScope.launch {
            mutableResult.value = ResultSubscriptionView.Builder().build { isLoading = true }
            // 情報を取得
            val apiResult = subscriptionUseCase.getProducts()
            if (!apiResult.result) {
                mutableResult.value = apiResult
                return@launch
            }
            // 現在契約中のコースIDを保持
            selectedCourse = apiResult.courseId

            // google play側の情報を取得
            val googleResult = googlePlayUseCase.getProducts()

            // On a Play failure, productItems keeps its earlier contents and the bound prices are
            // not refreshed, but the merged result is still published below.
            if (googleResult.result) {
                // display
                productItems = googleResult.itemList
                refreshPriceDisplay()
            }

            // 購読開始処理の結果を返却
            apiResult.let {
                // The published object is the server result, but its success flag, step, item list
                // and error code are overwritten with Play's, so a Play failure decides what
                // retryFailedSequence reruns.
                it.result = googleResult.result
                it.sequence = googleResult.sequence
                it.itemList = googleResult.itemList
                it.errorCode = googleResult.errorCode
            }

            mutableResult.value = apiResult
        }
    }

    /**
     * 価格の更新
     */
    private fun refreshPriceDisplay() {
        // The visibility value is set before binding. If a SKU is missing from productItems, its
        // name and price bindings keep their previous values.
        bindingData.isVisible.value = 0

        // bind gold
        productItems.firstOrNull {
            it.sku == StoreProduct.GOLD
        }?.let {
            bindingData.goldCourseName.value = it.name
            bindingData.goldCoursePrice.value = it.price
        }
        // bind silver
        productItems.firstOrNull {
            it.sku == StoreProduct.SILVER
        }?.let {
            bindingData.silverCourseName.value = it.name
            bindingData.silverCoursePrice.value = it.price
        }
        // 現在のコースを選択状態にしておく
        bindingData.selectCourseId.value = selectedCourse
    }

    /**
     * GoldをChooseするボタン
     */
    fun selectGold() {
        selectCourse(CourseLevel.GOLD.course)
    }

    /**
     * Silverを選択したときのボタン
     */
    fun selectSilver() {
        selectCourse(CourseLevel.SILVER.course)
    }

    /**
     * コースを選択状態にする
     */
    private fun selectCourse(course: Int) {
        // Writing selectCourseId drives the course-change mapping set up in bindingData, which
        // purchase later checks.
        bindingData.selectCourseId.value = course
    }

    /**
     * 購入開始ボタン
     */
    fun purchaseSelected() {
        submitPurchase()
    }

    /**
     * 購入開始ボタンを押した結果
     */
    private fun submitPurchase() {
        purchase()
    }

    /**
     * 購入処理の開始
     * コースが変更されている場合のみ処理する
     */
    fun purchase() {
        // 選択されたcourse
        val selectedCourse = bindingData.selectCourseId.value!!
        // Nothing happens, not even a loading result, when the selected course equals the
        // contracted one. Both LiveData values must be non-null here, or the `!!` throws.
        if (bindingData.isCourseChange.value!!) {
            viewModelScope.launch {
                mutableResult.value = ResultSubscriptionView.Builder().build { isLoading = true }
                // 選択されたコースのPurchase情報を取得
                val googleResult = googlePlayUseCase.findPurchase(selectedCourse)
                if (!googleResult.result) {
                    mutableResult.value = googleResult
                    return@launch
                }
                // A successful findPurchase result is assumed to carry a purchase.
                val purchase = googleResult.purchase!!

                // 選択されたコースと現在のコースを元に購入フローのパラメータを作成
                val apiResult = subscriptionUseCase.processSkuDetails(selectedCourse, this@SubscriptionPurchaseViewModel.selectedCourse, purchase)
                // The reverse of viewProductItem's merge: the Play result object is published,
                // carrying the server's success flag, step, billing parameters and error code.
                googleResult.let {
                    it.result = apiResult.result
                    it.sequence = apiResult.sequence
                    it.billingFlowParams = apiResult.billingFlowParams
                    it.errorCode = apiResult.errorCode
                }
                mutableResult.value = googleResult
            }
        }
    }


    /**
     * 購読復元の準備
     */
    fun restore() {
        restorePreparation()
    }

    /**
     * 復元準備
     * 購入済みの情報を取得し、購読の復元を行う。
     */
    private fun restorePreparation() {
        // Restore never consults the course selection; it starts from the purchases already owned.
        viewModelScope.launch {
            // 購読復元処理のスタート
            mutableResult.value = ResultSubscriptionView.Builder().build { isLoading = true }

            // 購入済みのPurchaseを取得
            val googleResult = googlePlayUseCase.getPurchases(PurchaseStep.RESTORE_PREPARATION)
            if (!googleResult.result) {
                mutableResult.value = googleResult
                return@launch
            }
            // Purchaseを既存の実装でハンドリング
            val apiResult = subscriptionUseCase.handlePurchase(googleResult.purchased, productItems)

            // 購読復元処理の結果を返却
            googleResult.let {
                it.result = apiResult.result
                it.sequence = apiResult.sequence
                it.billingFlowParams = apiResult.billingFlowParams
                it.errorCode = apiResult.errorCode
            }
            // 最後の処理の結果をViewModel通して返却
            mutableResult.value = googleResult
        }
    }

    /**
     * Verify Receipt
     */
    fun verifyReceipt(sequence: PurchaseStep, unCheckSkuId: String, unCheckToken: String) {
        viewModelScope.launch {
            // レシート検証処理のスタート
            mutableResult.value = ResultSubscriptionView.Builder().build { isLoading = true }
            var skuId = unCheckSkuId
            var token = unCheckToken


            // SKU IDかトークンが空の場合は購入情報から取得
            if (unCheckSkuId.isEmpty() || unCheckToken.isEmpty()) {
                val googleResult = googlePlayUseCase.getPurchases(sequence)
                skuId = googleResult.purchased?.skus?.firstOrNull() ?: ""
                token = googleResult.purchased?.purchaseToken ?: ""
            }

            // The outcome is published without merging.
            val apiResult = subscriptionUseCase.processPurchase(sequence, skuId, token, productItems)

            mutableResult.value = apiResult
        }
    }

    /**
     * Save User Info
     */
    private fun saveUserInfo(uncheckSequence: PurchaseStep, uncheckCompleteItem: ProductItem) {
        // This is reached only from retryFailedSequence, using the step and completed item of the
        // last result.
        viewModelScope.launch {
            // ユーザ情報保存処理のスタート
            mutableResult.value = ResultSubscriptionView.Builder().build { isLoading = true }
            val sequence = uncheckSequence
            val completeItem = uncheckCompleteItem
            val apiResult = subscriptionUseCase.saveUserInfo(sequence, completeItem)

            mutableResult.value = apiResult
        }
    }

    /**
     * 失敗した処理から再実行する
     */
    fun retryFailedSequence() {
        // The retry target depends on the step recorded in the last published result, which must
        // exist.
        val currentSequence = result.value!!.sequence
        when (currentSequence) {
            PurchaseStep.GET_USER_INFO, PurchaseStep.GET_PRODUCTS -> {
                // retry Api
                viewProductItem()
            }
            PurchaseStep.PURCHASE_SEARCH_PRODUCT_ID, PurchaseStep.PURCHASE_CREATE_PARAM -> {
                // retry launch billing library
                purchase()
            }
            PurchaseStep.VERIFY_RECEIPT -> {
                // Empty IDs force verifyReceipt to re-read the SKU and token from owned purchases.
                verifyReceipt(PurchaseStep.VERIFY_RECEIPT, "", "")
            }
            // Every restore-related step restarts from preparation rather than from the step that
            // failed.
            PurchaseStep.RESTORE_PREPARATION, PurchaseStep.RESTORE, PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE -> {
                restorePreparation()
            }
            PurchaseStep.VERIFY_RECEIPT_SAVE_USER_INFO, PurchaseStep.RESTORE_SAVE_USER_INFO, PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO -> {
                // The last result must carry completeItem, or this throws.
                val completeItem = result.value!!.completeItem!!
                saveUserInfo(currentSequence, completeItem)
            }
            else -> {
            }
        }
    }


    /**
     * 課金サービスへの接続開始
     */
    fun startBillingConnection(context: Context, billingUpdateListener: PurchaseUpdateListener) {
        // A new GooglePlayBillingManager is created on every call.
        val googleBillingManager = GooglePlayBillingManager()
        googlePlayUseCase.startBilling(context, googleBillingManager, billingUpdateListener)
    }

    /**
     * 課金サービスへの接続終了
     */
    fun endBillingConnection() {
        // Ends the connection that startBillingConnection opened through the same use case.
        googlePlayUseCase.disconnect()
    }

    /**
     * get billing client
     */
    fun getBillingClient(): BillingClient? {
        return googlePlayUseCase.getBillingClient()
    }
}
