/*
 * Keeps a single BillingClient that is built when first needed and shared by every call. Each
 * public call goes through connect, which runs the work at once if the client is ready, or after
 * setup succeeds. Queries answer their observer with onNext then onCompleted, or with onError. A
 * purchase is split across calls. launchPurchase stores the observer and product id. Play's answer
 * arrives in onPurchasesUpdated, which acknowledges new purchases and answers through
 * finishPurchase. Only one purchase can wait at a time; a second launch replaces the first's
 * observer.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalnoren.app.App
import rx.Observer

/**
 * The app's link to Google Play Billing: one BillingClient, connected when first needed. A
 * connection or query that fails reaches the observer's onError; a purchase flow answers true only
 * when Play reports the product bought. Only purchased (not pending) products count as owned.
 */
object BillingHelper : PurchasesUpdatedListener {
    private var client: BillingClient? = null
    /**
     * The waiting purchase's observer and product, set by launchPurchase and read when Play
     * reports back.
     */
    private var purchaseObserver: Observer<Boolean>? = null
    private var purchaseProductId: String? = null

    fun querySkuDetails(skuList: List<String>, skuType: String, observer: Observer<List<SkuDetails>>) {
        connect(observer) { billing ->
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
            billing.querySkuDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null details list is passed on as an empty list.
                    observer.onNext(details.orEmpty())
                    observer.onCompleted()
                } else {
                    observer.onError(failure(result))
                }
            }
        }
    }

    fun queryPurchases(skuType: String, observer: Observer<List<Purchase>>) {
        connect(observer) { billing ->
            billing.queryPurchasesAsync(skuType) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending purchases are dropped, so they count as not owned until Play reports
                    // them purchased.
                    observer.onNext(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                    observer.onCompleted()
                } else {
                    observer.onError(failure(result))
                }
            }
        }
    }

    /** Looks up the product, then opens Play's purchase screen over the main activity. */
    fun launchPurchase(productId: String, skuType: String, observer: Observer<Boolean>) {
        connect(observer) { billing ->
            val params = SkuDetailsParams.newBuilder().setSkusList(listOf(productId)).setType(skuType).build()
            billing.querySkuDetailsAsync(params) { result, details ->
                val sku = details?.firstOrNull { it.sku == productId }
                val activity = App.get().mainActivity
                // Set before the failure checks so that finishPurchase below can answer this
                // observer even when the purchase fails at once.
                purchaseObserver = observer
                purchaseProductId = productId
                // No OK result, an unknown product, or no main activity each answer false without
                // opening Play.
                if (result.responseCode != BillingClient.BillingResponseCode.OK || sku == null || activity == null) {
                    finishPurchase(false)
                } else if (billing.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
                        .responseCode != BillingClient.BillingResponseCode.OK) {
                    // When the flow opens, nothing answers here; the result comes later through
                    // onPurchasesUpdated.
                    finishPurchase(false)
                }
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only purchases that include the requested product count; buying a different product, or
        // a pending purchase, leaves this empty and answers false.
        val bought = purchases.orEmpty().filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.skus.contains(purchaseProductId)
        }
        // Play refunds a purchase that is not acknowledged within three days.
        for (purchase in bought.filter { !it.isAcknowledged }) {
            // Acknowledgement runs asynchronously and its result is ignored; the answer below does
            // not wait for it.
            client?.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { }
        }
        // A cancelled flow returns a non-OK code and so answers false, even if the list is not
        // empty.
        finishPurchase(result.responseCode == BillingClient.BillingResponseCode.OK && bought.isNotEmpty())
    }

    private fun finishPurchase(success: Boolean) {
        // The observer is taken and cleared before it is called, so it is answered at most once.
        // An update that arrives with no observer waiting is dropped.
        val observer = purchaseObserver ?: return
        purchaseObserver = null
        observer.onNext(success)
        observer.onCompleted()
    }

    private fun connect(observer: Observer<*>, ready: (BillingClient) -> Unit) {
        // Built once, with this object as the purchase listener and pending purchases enabled,
        // then reused.
        val billing = client ?: BillingClient.newBuilder(App.get()).setListener(this).enablePendingPurchases().build()
            .also { client = it }
        if (billing.isReady) {
            ready(billing)
            return
        }
        // If setup fails, the error goes to the observer; for a purchase, nothing has been stored
        // in the pending fields yet.
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    ready(billing)
                } else {
                    observer.onError(failure(result))
                }
            }

            // The next call connects again, as the client is then no longer ready.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Carries Play's response code and debug message to onError.
     */
    private fun failure(result: BillingResult) =
        IllegalStateException("Play Billing " + result.responseCode + ": " + result.debugMessage)
}
