package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import rx.Observer

/**
 * Stands in for the app's link to Google Play Billing (a BillingClient connection to the Play
 * store service, which cannot be had here). It answers unpaid: no SKU details, no purchases, and
 * every purchase flow ends not completed. Only a caller's own setPurchases() (a test) makes
 * products owned; a launched purchase of an owned product then completes.
 */
object BillingHelper {
    private var purchases: List<Purchase> = emptyList()

    fun setPurchases(owned: List<Purchase>) {
        purchases = owned
    }

    fun querySkuDetails(skuList: List<String>, skuType: String, observer: Observer<List<SkuDetails>>) {
        observer.onNext(emptyList())
        observer.onCompleted()
    }

    fun queryPurchases(skuType: String, observer: Observer<List<Purchase>>) {
        observer.onNext(purchases)
        observer.onCompleted()
    }

    fun launchPurchase(productId: String, skuType: String, observer: Observer<Boolean>) {
        observer.onNext(purchases.any { it.skus.contains(productId) })
        observer.onCompleted()
    }
}
