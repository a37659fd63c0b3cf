/*
 * Connects the app's ad configuration to the TTAdSdk. It builds banner views, starts native ad
 * requests, and preloads and then shows open-screen ads. Every path resolves an app ID and a unit
 * ID, and some paths fall back to manifest values when the config item leaves them empty. Each
 * path gets its TTAdNative from initAdNative, which reuses one instance while the app ID is
 * unchanged. Open screens need preloadOpenScreen first: it stores the item in startUpItem, and the
 * load callbacks fill feedAd or splashAd, which showOpenScreen later uses and clears.
 */
package com.jalnoren.plugin.toutiaoad

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.BaseBanner
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.toutiaoad.common.NativeAdRequest
import com.jalnoren.plugin.toutiaoad.view.NativeBannerView
import com.jalnoren.plugin.toutiaoad.view.NativeSplashView
import com.jalnoren.plugin.toutiaoad.view.TemplateBannerView
import com.jalnoren.plugins.interfaces.IToutiaoAd
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ManifestUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTSplashAd

class PluginToutiaoAd(context: Context) : AppModule<IToutiaoAd>(context), IToutiaoAd {

    /**
     * Cached client shared by all requests; it matches currentAppId and is replaced by
     * initAdNative when a different app ID arrives.
     */
    private var adNative: TTAdNative? = null
    /**
     * Filled by loadNativeSplash's success callback for format "5" open screens and cleared once
     * showOpenScreen has added its view.
     */
    private var feedAd: TTFeedAd? = null
    /**
     * Filled by loadBasisSplash's success callback and cleared once showOpenScreen has added its
     * view.
     */
    private var splashAd: TTSplashAd? = null
    /**
     * App ID of the last SDK init, compared in initAdNative to decide whether adNative can be
     * reused.
     */
    private var currentAppId: String = ""


    /**
     * 上一次的开屏请求数据
     */
    private var startUpItem: AdConfigItemBean? = null

    /**
     * 获取模板banner的AppId
     * return - 如果自己的广告ID为空，则用配对广告的ID进行请求
     */
    private val templateAppId
        get() = ManifestUtil.getValueWithSubString("A54_5")

    /**
     * 获取模板banner的UnitId
     * return - 如果自己的广告ID为空，则用配对广告的ID进行请求
     */
    private val templateUnitId
        get() = ManifestUtil.getValueWithSubString("A55_5")

    /**
     * 获取原生banner的UnitId
     */
    private val nativeBannerUnitId: String
        get() = ManifestUtil.getValueWithSubString("A55_4")

    /**
     * 开屏AppId
     */
    private val splashAppId: String
        get() = ManifestUtil.getValueWithSubString("A54")

    /**
     * 开屏UnitId
     */
    private val splashUnitId: String
        get() = ManifestUtil.getValueWithSubString("A55_3")

    private fun getNativeBannerAppId(): String {
        return ManifestUtil.getValueWithSubString("A54_4")
    }

    override fun getModuleName(): String {
        return AppModuleName.ToutiaoAd
    }

    override fun getModuleImpl(): IToutiaoAd = this

    override fun desc(): String {
        return AppModuleName.ToutiaoAd
    }

    /**
     * Returns null for any format other than "5" or "10", or when initAdNative yields null. Format
     * "5" builds a NativeBannerView that also gets the item's logoType. Format "10" builds a
     * TemplateBannerView. Both views use the application context, the item's intervalInt and the
     * given callback.
     */
    override fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback): View? {
        if (!checkBanner(adItemBean)) {
            BBLogUtil.ad("show banner is fail, reason is banner type unmatch")
            return null
        }

        var appId = adItemBean.adAppId
        var unitId = adItemBean.adUnitId
        // Both IDs are replaced together, so an item with only one ID set still uses both manifest
        // values for its format.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            when (adItemBean.adFormat) {
                "5" -> {
                    appId = getNativeBannerAppId()
                    unitId = nativeBannerUnitId
                }
                "10" -> {
                    appId = templateAppId
                    unitId = templateUnitId
                }
            }
        }

        // Catches manifest fallbacks that are also empty; the error tag passed to onError names
        // the banner kind.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            when (adItemBean.adFormat) {
                "5" -> iBannerCallback.onError("TT_Banner_Native", "show banner is fail, reason is appid or unitId empty")
                "10" -> iBannerCallback.onError("TT_Banner_NativeExpress", "show banner is fail, reason is appid or unitId empty")
            }
            BBLogUtil.ad("show banner is fail, reason is appid or unitId empty")
            return null
        }

        var bannerView: BaseBanner? = null
        var ttAdNative: TTAdNative? = initAdNative(appId)

        if (ttAdNative != null) {
            when (adItemBean.adFormat) {
                "5" -> {
                    BBLogUtil.e("5")
                    bannerView = NativeBannerView(App.get(), ttAdNative, appId, unitId, adItemBean.intervalInt, adItemBean.logoType, iBannerCallback)
                }
                "10" -> {
                    BBLogUtil.e("10")
                    bannerView = TemplateBannerView(App.get(), ttAdNative, appId, unitId, adItemBean.intervalInt, iBannerCallback)
                }
            }
        }

        return bannerView
    }

    /**
     * No manifest fallback here: an item missing either ID fails at once through onAdLoadFail. The
     * NativeAdRequest is created for its effect and not kept, so results reach the caller only
     * through listener.
     */
    override fun makeNativeAdRequest(adItemBean: AdConfigItemBean, listener: NativeAdListener) {
        if (TextUtils.isEmpty(adItemBean.adAppId) || TextUtils.isEmpty(adItemBean.adUnitId)) {
            listener.onAdLoadFail("ID is empty")
            return
        }
        val appId = adItemBean.adAppId
        val ttAdNative = initAdNative(appId)
        if (ttAdNative == null) {
            listener.onAdLoadFail("ad init fail")
            return
        }
        val unitId = adItemBean.adUnitId
        NativeAdRequest(ttAdNative, appId, unitId, listener)
    }

    /**
     * A null item gives false, because the safe call yields null and falls to else.
     */
    override fun checkBanner(adItemBean: AdConfigItemBean?): Boolean {
        return when (adItemBean?.adFormat) {
            "5", "10" -> true
            else -> false
        }
    }

    /**
     * True only for format "5", the native banner kind.
     */
    override fun checkBannerB(adItemBean: AdConfigItemBean): Boolean {
        return TextUtils.equals("5", adItemBean.adFormat);
    }

    //---------------------------------------------------Start-up-advertising-----------------------------------------------------------

    override fun checkOpenScreen(adItemBean: AdConfigItemBean?): Boolean {
        // Open screens accept format "1", loaded as an SDK splash ad, and format "5", loaded as a
        // feed ad; a null item gives false.
        return when (adItemBean?.adFormat) {
            "1", "5" -> true
            else -> false
        }
    }

    /**
     * The item is stored before loading because both load helpers read their IDs from startUpItem,
     * and the ready and show methods branch on its format. Any format other than "5" takes
     * loadBasisSplash.
     */
    override fun preloadOpenScreen(startUpItem: AdConfigItemBean, iPreloadOpenScreenCallback: IPreloadOpenScreenCallback) {
        this.startUpItem = startUpItem

        if (startUpItem.adFormat == "5") {
            preloadNativeSplash(iPreloadOpenScreenCallback)
        } else {
            loadBasisSplash(iPreloadOpenScreenCallback)
        }
    }


    /**
     * 开屏广告是否准备好了
     */
    override fun isOpenScreenReady(): Boolean {
        // Readiness needs the ad field that matches the stored format; for example, format "5"
        // with only splashAd loaded gives false.
        return if (startUpItem == null) {
            false
        } else if (startUpItem!!.adFormat == "5") {
            feedAd != null
        } else if (startUpItem!!.adFormat == "1") {
            splashAd != null
        } else {
            false
        }
    }

    override fun showOpenScreen(rootView: ViewGroup, callback: IShowOpenScreenCallback?) {
        if (startUpItem == null) {
            callback?.onError("TT_Splash_Native", "ShowFail_DataIsNull")
            return
        }
        // The feed ad is wrapped in NativeSplashView along with the show callback and the item's
        // IDs and logoType. Clearing both fields afterwards keeps isOpenScreenReady false until
        // the next preload.
        if (startUpItem!!.adFormat == "5" && feedAd != null) {
            val nativeSplashView = NativeSplashView(
                App.get(),
                feedAd!!,
                callback,
                startUpItem!!.adAppId,
                startUpItem!!.adUnitId,
                startUpItem!!.logoType
            )
            rootView.addView(nativeSplashView)
            feedAd = null
            startUpItem = null
            return
        } else if (startUpItem!!.adFormat == "1" && splashAd != null) {
            // The listener is attached at show time so events go to this call's callback. Skip and
            // click each report their own event and then onDismissed, while time-over reports only
            // onDismissed.
            splashAd!!.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                override fun onAdTimeOver() {
                    callback?.onDismissed("TT_Splash_Basis")
                }

                override fun onAdSkip() {
                    callback?.onPass("TT_Splash_Basis")
                    callback?.onDismissed("TT_Splash_Basis")
                }

                override fun onAdShow(view: View?, type: Int) {
                    callback?.onCreate("TT_Splash_Basis")
                }

                override fun onAdClicked(view: View?, type: Int) {
                    callback?.onClick("TT_Splash_Basis")
                    callback?.onDismissed("TT_Splash_Basis")
                }
            })
            // The SDK's splashView is added directly; dropping the reference afterwards stops the
            // same ad from being shown twice from here.
            rootView.addView(splashAd!!.splashView)
            splashAd = null
            startUpItem = null
            return;
        } else {
            // Reached when nothing is loaded for the stored format, for example while a preload is
            // still in flight.
            callback?.onError("TT_Splash_Native", "ShowFail_DataIsError")
        }
    }

    //------------------------------------------------Native-Splash-------------------------------------------------

    /**
     * 原生广告开屏
     */
    private fun preloadNativeSplash(callback: IPreloadOpenScreenCallback) {
        /**
         * 自己的广告ID为空时，使用A54和A55_3的配置
         */
        var appId = startUpItem?.adAppId ?: ""
        // Empty IDs are replaced as a pair by splashAppId and splashUnitId; if those are empty
        // too, the next check fails the preload with ShowFail_IdIsEmpty.
        var unitId = startUpItem?.adUnitId ?: ""

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            appId = splashAppId
            unitId = splashUnitId
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            callback.onError("TT_Splash_Native", "ShowFail_IdIsEmpty")
            return
        }
        loadNativeSplash(initAdNative(appId), unitId, callback)
    }


    /**
     * 原生开屏
     */
    private fun loadNativeSplash(ttAdNative: TTAdNative?, codeId: String, callback: IPreloadOpenScreenCallback?) {
        // onRequest is reported before the feed request is built.
        callback?.onRequest("TT_Splash_Native")

        val phoneConf = App.getPhoneConf()
        // The image size scales with heightUnit against 1920. For example, heightUnit 1080 gives
        // adRate 0.5625, so the request asks for 888*0.5625 = 499.5, truncated to 499, by
        // 496*0.5625 = 279.
        val adRate = phoneConf.heightUnit * 1.0f / 1920
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(codeId) //广告id
            .setImageAcceptedSize((888 * adRate).toInt(), (496 * adRate).toInt()) //设置期望的图片宽高
            .build()

        ttAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                callback?.onError("TT_Splash_Native", "ShowFail_${code}_${message}")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // Only the first ad of the batch is kept; a null or empty list is reported as
                // NoAd.
                if (ads != null && ads.isNotEmpty()) {
                    BBLogUtil.ad("toutiao spalsh load success")
                    feedAd = ads[0]
                    callback?.onAdLoaded("TT_Splash_Native")
                } else {
                    callback?.onError("TT_Splash_Native", "NoAd")
                }
            }
        })
    }


    //------------------------------------------------Open-Screen-Basis-------------------------------------------------

    /**
     * CSJ自己的开屏
     */
    private fun loadBasisSplash(callback: IPreloadOpenScreenCallback) {
        // Unlike the native splash, this path has no manifest fallback, and empty IDs fail before
        // onRequest is sent.
        val appId: String = startUpItem?.adAppId ?: ""
        val unitId: String = startUpItem?.adUnitId ?: ""

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            callback.onError("TT_Splash_Basis", "ShowFail_IdIsEmpty")
            return
        }
        callback.onRequest("TT_Splash_Basis")

        val ttAdNative = initAdNative(appId)

        // The requested size follows orientation: 1080x1920 when the screen is vertical, 1920x1080
        // otherwise.
        val width = if (App.get().isScreenVertical) 1080 else 1920
        val height = if (App.get().isScreenVertical) 1920 else 1080

        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(unitId) //广告id
            .setImageAcceptedSize(width, height) //设置期望的图片宽高
            .build()

        // The final argument, 3500, is the load timeout in milliseconds; when it elapses,
        // onTimeout reports ShowFail_timeout.
        ttAdNative?.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                callback.onError("TT_Splash_Basis", "ShowFail_${code}_${message}")
            }

            override fun onTimeout() {
                callback.onError("TT_Splash_Basis", "ShowFail_timeout")
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    callback.onError("TT_Splash_Basis", "ShowFail_NoAd")
                    return
                }
                BBLogUtil.w("TT_Splash_Basis", "onSplashAdLoad")
                splashAd = ad;
                callback.onAdLoaded("TT_Splash_Basis");
            }
        }, 3500)
    }


    //----------------------------------------------------------Other--------------------------------------------------------

    private fun initAdNative(appId: String): TTAdNative? {
        //如果id一样，并且对象不为空，返回之前的广告对象
        if (TextUtils.equals(currentAppId, appId) && adNative != null) {
            return adNative
        }
        // currentAppId is updated before init, so a later call with the same ID returns the
        // adNative created below.
        currentAppId = appId
        // A new app ID runs TTAdSdk.init again with this config, and the debug flag is taken from
        // the App instance.
        val ttadConfig = TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .appName(ApkUtil.getAppName())
            .titleBarTheme(1)//落地页主题
            .debug(App.get().debug)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false) //设置为false，则sdk不支持多进程
            .build()

        //初始化SDK
        val manager: TTAdManager = TTAdSdk.init(App.get(), ttadConfig)
        // The client is created against App.get().curAct, the activity current at this init. Later
        // calls with the same app ID keep using that client.
        adNative = manager.createAdNative(App.get().curAct)
        return adNative;
    }
}
