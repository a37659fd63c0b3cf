/*
 * Wraps the GooglePlayPurchases plugin behind IGooglePlayPurchases, dropping calls with null
 * arguments before they reach it.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import rx.Observer

/**
 * Facade of the GooglePlayPurchases plugin. isAllow() is true when "remove ads" is owned; without
 * the plugin everything answers unpaid and calls do nothing.
 */
object GooglePlayPurchasesPao {
    fun getPlugin(): IGooglePlayPurchases? = BasePao.getPlugin(AppModuleName.GooglePlayPurchases) as? IGooglePlayPurchases

    /**
     * The Elvis operator turns a missing plugin into false.
     */
    fun isAllow(): Boolean = getPlugin()?.isNoAd() ?: false

    fun getSkuDetails(skuList: List<String>?) {
        if (skuList != null) getPlugin()?.getSkuDetails(skuList)
    }

    fun pay(productId: String?, observer: Observer<Boolean>?) {
        // A null productId drops the call, and the observer then never hears anything.
        if (productId != null) getPlugin()?.pay(productId, observer)
    }

    /**
     * Elvis binds tighter than &&, so this reads productId != null && (plugin result ?: false): a
     * null id or a missing plugin both give false.
     */
    fun checkIsPaid(productId: String?): Boolean = productId != null && getPlugin()?.checkIsPaid(productId) ?: false

    fun restorePurchase() {
        getPlugin()?.restorePurchase()
    }
}
