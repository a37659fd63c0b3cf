/*
 * Wraps one TopOn interstitial ad: preload builds the ATInterstitial on first use, attaches a
 * listener that forwards load, click, show and close events to the IInterstitialCallback, and
 * starts a load. showAd then displays the ad if it is ready. Two pieces of state are shared. The
 * loading flag blocks overlapping preloads until the listener reports success or failure. The
 * instance is cleared by showAd, so the next preload builds a fresh one.
 */
package com.jalnoren.plugin.topon.manager

import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.utils.BBLogUtil

internal object InterstitialManager {

    /** The object as the Java callers name it. */
    @JvmField internal val instance = this

    /**
     * Passed as the platform argument to every callback and embedded in each log tag.
     */
    private const val platformName = "TopOn"

    // 插屏广告加载状态
    private var loading = false

    // 插屏广告实例
    private var interstitialAd: ATInterstitial? = null

    /**
     * 开始加载广告
     */
    fun preload(adConfigItemBean: AdConfigItemBean, callback: IInterstitialCallback) {
        // A preload while another is in flight returns silently, without calling the callback at
        // all.
        if (loading) {
            return
        }
        // A blank unit ID fails at once through loadFailure and leaves loading false, so a later
        // call can retry.
        if (TextUtils.isEmpty(adConfigItemBean.adUnitId)) {
            callback.loadFailure(platformName, "ID is Empty")
            return
        }
        loading = true
        // The listener is attached only when a new instance is built, so it keeps the callback
        // from that preload; a later preload reusing the instance reports to that first callback.
        if (interstitialAd == null) {
            interstitialAd = ATInterstitial(App.get().currentAct, adConfigItemBean.adUnitId)
            interstitialAd?.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdLoaded")
                    // Clearing loading in both load outcomes is what lets the next preload get
                    // past the guard.
                    loading = false
                    callback.loadSuccess(platformName, "")
                }

                override fun onInterstitialAdLoadFail(adError: AdError) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdLoadFail:${adError.printStackTrace()}")
                    loading = false
                    // The text returned by the error's printStackTrace() is passed on as the
                    // failure message.
                    callback.loadFailure(platformName, adError.printStackTrace())
                }

                override fun onInterstitialAdClicked(atAdInfo: ATAdInfo) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdClicked")
                    callback.sendClickCb(platformName, "")
                }

                override fun onInterstitialAdShow(atAdInfo: ATAdInfo) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdShow")
                    callback.sendShowCb(platformName, "")
                }

                override fun onInterstitialAdClose(atAdInfo: ATAdInfo) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdClose")
                    callback.sendCloseCb(platformName, "")
                }

                override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdVideoStart")
                }

                override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdVideoEnd")
                }

                override fun onInterstitialAdVideoError(adError: AdError) {
                    BBLogUtil.i("Interstitial($platformName)", "onInterstitialAdVideoError")
                }
            })
        }
        // Sent on every preload that passes both guards, before the load begins.
        callback.sendUmAdKey(platformName, "")
        // Non-null here, because it either already existed or was just assigned above.
        interstitialAd!!.load()
    }

    /**
     * 判断当前广告是否准备就绪
     */
    fun isAdReady(): Boolean {
        // False when no instance exists, which includes the time right after showAd.
        return interstitialAd?.isAdReady ?: false
    }

    /**
     * 开始展示广告
     */
    fun showAd(
        adConfigItemBean: AdConfigItemBean,
        viewGroup: ViewGroup?,
        callback: IInterstitialCallback
    ) {
        interstitialAd?.let {
            if (it.isAdReady) {
                it.show(App.get().curActivity)
            }
        }
        // Cleared whether or not the ad was shown, so isAdReady returns false and the next preload
        // creates a new instance and listener.
        interstitialAd = null
    }

}
