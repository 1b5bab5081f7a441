package com.prinevia.flier.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.v
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.prinevia.flier.models.charge.ResultPurchasedUpdate

class PurchaseUpdateListener: PurchasesUpdatedListener {
    private val purchaseUpdatesSource = v<ResultPurchasedUpdate>()

    val purchaseUpdates : LiveData<ResultPurchasedUpdate> = purchaseUpdatesSource

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchaseUpdatesSource.m(ResultPurchasedUpdate.Builder().build {
            setBillingResult(billingResult)
            setPurchases(purchases)
        })
    }
}
