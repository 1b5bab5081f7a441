/*
 * Republishes Play Billing purchase updates as LiveData, wrapping each billing result and its
 * purchase list in a ResultPurchasedUpdate.
 */
package com.prinevia.flier.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.prinevia.flier.models.charge.ResultPurchasedUpdate

class PurchaseUpdateListener: PurchasesUpdatedListener {
    private val purchaseUpdatesSource = MutableLiveData<ResultPurchasedUpdate>()

    val purchaseUpdates : LiveData<ResultPurchasedUpdate> = purchaseUpdatesSource

    /**
     * setValue must be called on the main thread, and each update replaces the last, so observers
     * see only the latest; purchases may be null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseUpdatesSource.setValue(ResultPurchasedUpdate.Builder().build {
            this.billingResult = billingResult
            this.purchases = purchases
        })
    }
}
