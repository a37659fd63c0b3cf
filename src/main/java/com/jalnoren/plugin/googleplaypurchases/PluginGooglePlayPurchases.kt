/*
 * Bridges Google Play purchases into the app's module lifecycle and exposes them through
 * IGooglePlayPurchases. Each lifecycle hook and interface method hands its work to BillingManager
 * or PreRegisterManager. The no-ad flag is read from SpUtil rather than from BillingManager.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager
import com.jalnoren.plugin.googleplaypurchases.manager.PreRegisterManager
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import rx.Observer

/**
 * @Des: Google PlayPurchases模块
 */
class PluginGooglePlayPurchases(context: Context?) : AppModule<IGooglePlayPurchases>(context),
    IGooglePlayPurchases {

    override fun desc(): String = AppModuleName.GooglePlayPurchases

    override fun getModuleName() = AppModuleName.GooglePlayPurchases

    override fun getModuleImpl(): IGooglePlayPurchases = this

    override fun onApplicationCreate() {
        super.onApplicationCreate()
        // Requests details for the two listed product ids once, when the application is created.
        BillingManager.getSkuDetailsWithCallBack(
            listOf(
                "remove_ads",
                "remove_ads_7days"
            )
        )
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        DebugManager.init()

        // The restored list is only logged as JSON here, and errors are only printed.
        BillingManager.restorePurchase(object : Observer<ArrayList<String>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(obj: ArrayList<String>?) {
                BBLogUtil.e(Gson().toJson(obj))
            }
        })

    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        // Restore runs again on every home page resume. The pre-register check is then issued
        // after the restore call has been started.
        BillingManager.restorePurchase(object : Observer<ArrayList<String>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(obj: ArrayList<String>?) {
                BBLogUtil.e(Gson().toJson(obj))
            }
        })

        PreRegisterManager.checkPreRegister()

    }

    override fun checkIsPaid(productId: String): Boolean {
        // An empty id returns false without querying BillingManager.
        if (!productId.isEmpty()) {
            return BillingManager.isPurchased(productId)
        }
        return false
    }

    override fun restorePurchase() {
        // With a null observer, no result reaches the caller.
        BillingManager.restorePurchase(null)
    }

    override fun getSkuDetails(skuList: List<String>) {
        BillingManager.getSkuDetails(skuList)
    }

    override fun pay(productId: String, observer: Observer<Boolean>?) {
        // An empty id is ignored, and the observer is never notified.
        if (!productId.isEmpty()) {
            BillingManager.pay(productId, observer)
        }
    }

    override fun isNoAd(): Boolean {
        // Reads a stored flag that defaults to false when the key is absent.
        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }

    override fun payNoAd() {
        BillingManager.payNoAd()
    }
}
