/*
 * Checks for pre-registration rewards, which Play reports as owned in-app purchases. If any
 * purchased item exists, it calls BillingManager.restorePurchase(null) to record them. Query
 * failures are only printed.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.utils.BBLogUtil
import rx.Observer

/**
 * Google Play pre-registration rewards arrive as owned in-app products: each check looks them up
 * and records them through BillingManager's restore, so a rewarded "remove_ads" takes effect.
 */
object PreRegisterManager {
    fun checkPreRegister() {
        BillingHelper.queryPurchases(BillingClient.SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onCompleted() {
            }

            // There is no retry; the next checkPreRegister call queries again.
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(purchases: List<Purchase>) {
                BBLogUtil.d("PreRegisterManager", "owned products: " + purchases.size)
                // With nothing owned, or only pending purchases, no restore runs; the count is
                // logged either way.
                if (purchases.isNotEmpty()) {
                    BillingManager.restorePurchase(null)
                }
            }
        })
    }
}
