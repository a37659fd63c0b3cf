/*
 * Adapts the IInterstitial interface to JalnorenInterstitialManager. init starts the list load
 * with the callback, isLoaded asks whether the current app is ready, and show shows it when ready.
 * Ids, format and secondary key play no part, so check accepts any values, even null.
 */
package com.jalnoren.plugin.babybusinterstitial

import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager

/**
 * The own interstitial plugin ("JalnorenInterstitial", advertiser type 22): loads the own
 * interstitial list from the ad server and shows its current app. It needs no ids.
 */
class PluginJalnorenInterstitial : BasePlugin(), IInterstitial {

    override fun check(appId: String?, adUnitId: String?): Boolean {
        return true
    }

    override fun init(callback: IInterstitialCallback?, adFormat: String?, appId: String?, secondaryKey: String?) {
        JalnorenInterstitialManager.loadAd(callback)
    }

    override fun isLoaded(adUnitId: String?): Boolean {
        return JalnorenInterstitialManager.isCurrentRead()
    }

    override fun show(adUnitId: String?, callback: IInterstitialCallback?) {
        JalnorenInterstitialManager.showIfReady()
    }
}
