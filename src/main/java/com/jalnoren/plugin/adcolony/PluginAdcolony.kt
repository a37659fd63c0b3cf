/*
 * Adapts the AdColony SDK to the IInterstitial contract. init checks the format and keys, then
 * configures the SDK, adding GDPR options when CountryUtil.isEuropeOrUS() is true. It then
 * requests one interstitial for the zone given as secondaryKey. The listener stores a filled ad,
 * relays load, open, click and close events to the stored IInterstitialCallback, and logs init
 * outcomes through DebugSystemPao. isLoaded and show depend on that stored ad, so init must run
 * and its request must fill before show displays anything.
 */
package com.jalnoren.plugin.adcolony

import android.text.TextUtils
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugins.pao.DebugSystemPao
import com.jalnoren.utils.CountryUtil
import com.jalnoren.utils.LogUtil

class PluginAdcolony : BasePlugin(), IInterstitial {

    companion object {
        const val TAG = "Adcolony"
    }

    /**
     * Every show call replaces this callback, and the listener reads it at event time. Open, click
     * and close events after a show therefore go to the callback passed to show, not the one from
     * init.
     */
    private var mInterstitialCallback: IInterstitialCallback? = null

    /**
     * Within this class, only onRequestFilled sets this field and only show clears it.
     */
    private var mInterstitialAd: AdColonyInterstitial? = null

    override fun check(appId: String?, adUnitId: String?): Boolean {
        // Only emptiness is checked, so null or "" for either value fails.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adUnitId)
    }

    /**
     * 初始化 Adcolony
     */
    override fun init(callback: IInterstitialCallback?, adFormat: String?, appId: String?, secondaryKey: String?) {
        // Any format other than "2", including null, fails at once with an error key such as
        // "Adcolony_zone1" for secondaryKey "zone1".
        if (!TextUtils.equals(adFormat, "2")) {
            callback?.loadFailure("${TAG}_${secondaryKey}", "无对应广告类型:$adFormat")
            addSdkInitLog("失败，无对应广告类型:$adFormat")
            return
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secondaryKey)) {
            callback?.loadFailure("${TAG}_${secondaryKey}", "ID is empty")
            addSdkInitLog("失败，key为空")
            return
        }

        mInterstitialCallback = callback
        // The non-null assertions rely on the emptiness check above, which also rejects null.
        configureSdk(appId!!, secondaryKey!!)

        // secondaryKey serves as the AdColony zone id both for configure and for this request.
        AdColony.requestInterstitial(secondaryKey, object : AdColonyInterstitialListener() {

            override fun onRequestFilled(interstitial: AdColonyInterstitial?) {
                LogUtil.i(TAG, "onRequestFilled")
                // A null interstitial is reported as NoAd, the same as an unfilled request. On
                // success TAG and the zone are passed separately, while failures pass them joined
                // with an underscore.
                interstitial?.let {
                    mInterstitialAd = it
                    mInterstitialCallback?.loadSuccess(TAG, secondaryKey)
                    addSdkInitLog("成功")
                } ?: let {
                    mInterstitialCallback?.loadFailure("${TAG}_${secondaryKey}", "NoAd")
                    addSdkInitLog("失败，NoAd")
                }
            }

            override fun onOpened(ad: AdColonyInterstitial) {
                super.onOpened(ad)
                LogUtil.i(TAG, "onOpened")
                mInterstitialCallback?.sendShowCb(TAG, secondaryKey)
            }

            override fun onExpiring(ad: AdColonyInterstitial) {
                super.onExpiring(ad)
                LogUtil.i(TAG, "onExpiring")
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                super.onRequestNotFilled(zone)
                LogUtil.i(TAG, "onRequestNotFilled")
                mInterstitialCallback?.loadFailure("${TAG}_${secondaryKey}", "NoAd")
                addSdkInitLog("失败，NoAd")
            }

            override fun onClicked(ad: AdColonyInterstitial) {
                super.onClicked(ad)
                LogUtil.i(TAG, "onClicked")
                mInterstitialCallback?.sendClickCb(TAG, secondaryKey)
            }

            override fun onClosed(ad: AdColonyInterstitial) {
                super.onClosed(ad)
                LogUtil.i(TAG, "onClosed")
                mInterstitialCallback?.sendCloseCb(TAG, secondaryKey)
            }
        })
    }

    override fun isLoaded(adUnitId: String?): Boolean {
        // adUnitId is ignored. The result is true only between a filled request and the next show.
        return mInterstitialAd != null
    }

    override fun show(adUnitId: String?, callback: IInterstitialCallback) {
        mInterstitialCallback = callback
        // The reference is dropped right after showing. A second show without a new fill does
        // nothing, and isLoaded turns false.
        mInterstitialAd?.show()
        mInterstitialAd = null
    }

    /**
     * 收集SDK初始化情况
     *
     * @param status 日志
     */
    fun addSdkInitLog(status: String) {
        DebugSystemPao.sendSDKLog(TAG, "4.1.0", status)
    }

    private fun configureSdk(appId: String, zoneId: String) {
        // Both branches pass secondaryKey as the single zone id.
        if (CountryUtil.isEuropeOrUS()) {
            //GDPR 同意字符串设为“0”，不允许个性化广告
            val consent = AdColonyAppOptions()
                    .setGDPRConsentString("0")
                    .setGDPRRequired(true)
            AdColony.configure(App.get(), consent, appId, zoneId)
        } else {
            AdColony.configure(App.get(), appId, zoneId)
        }
    }
}
