/*
 * Keeps the state for one native splash ad. Preloading fetches an ad through an advertiser plugin
 * looked up by name and stores it. Showing moves that stored ad into a shown slot, adds a
 * NativeSplashView to the caller's container and reports exposure. The singleton keeps at most one
 * preloaded ad and one shown ad, so a new preload overwrites an unshown ad and each preloaded ad
 * can be shown only once. Clicks reported by the plugin's listener go to whichever ad is currently
 * shown.
 */
package com.jalnoren.plugin.splashadmanager.presenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.splashadmanager.R
import com.jalnoren.plugin.splashadmanager.view.NativeSplashView
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.PluginUtil

/**
 * Description：Native 开屏
 */
object SplashAdPresenter {
    // 预加载的广告数据
    private var preloadedAd: NativeAdData? = null

    fun isNativeSplashAd(bean: AdConfigItemBean?): Boolean {
        if (bean == null) return false
        // Only ad format "5" with advertiser type "32" counts; null or any other combination
        // returns false.
        if (!TextUtils.equals("5", bean.getAdFormat())) return false
        return when (bean.getAdvertiserType()) {
            "32" -> true
            else -> false
        }
    }

    /**
     * 是否已有预加载的广告数据
     */
    fun hasPreloadedAd(): Boolean {
        return preloadedAd != null
    }

    /**
     * Maps the advertiser type to the tag passed to every preload callback; unknown types give an
     * empty tag.
     */
    private fun getAdPluginTag(adItemBean: AdConfigItemBean): String {
        return when (adItemBean.getAdvertiserType()) {
            "32" -> "KS_Splash_Native"
            else -> ""
        }
    }

    /**
     * 预加载广告
     */
    fun preloadOpenScreen(bean: AdConfigItemBean, callback: IPreloadOpenScreenCallback?) {
        val tag = getAdPluginTag(bean)
        // onRequest fires before the request, so it precedes onError even when loading fails at
        // once.
        callback?.onRequest(tag)
        requestNativeAd(bean, object : NativeAdListener {
            override fun getAdView(): View {
                // The plugin asks for the view to fill; it is inflated without a parent from the
                // orientation-dependent layout.
                return View.inflate(App.get(), getSplashViewResId(), null)
            }

            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                // Only the first response is kept, and it overwrites any earlier unshown ad; its
                // show callback stays null until showNativeAd sets it.
                preloadedAd = NativeAdData(tag, responseList[0], bean, null)
                callback?.onAdLoaded(tag)
            }

            override fun onAdLoadFail(errorMsg: String) {
                callback?.onError(tag, errorMsg)
            }

            override fun onAdClick() {
                // This listener outlives the preload, so a click goes to the ad now in shownAd,
                // which is null before any show.
                shownAd?.onAdClicked()
            }
        })
    }

    /**
     * 展示开屏广告
     */
    private var shownAd:NativeAdData? = null
    fun showNativeAd(group: ViewGroup, callback: IShowOpenScreenCallback?) {
        // Moving the ad out of preloadedAd makes it single-use and makes hasPreloadedAd false from
        // here on; with nothing preloaded the run block is skipped.
        shownAd = preloadedAd
        preloadedAd = null
        shownAd?.run {
            setCallback(callback)
            // -1, -1 are MATCH_PARENT width and height, so the splash view fills the container.
            group.addView(NativeSplashView(group.context, getTag(), getResponse(), getConfig(), callback), -1, -1)
            sendExposure() // 曝光上报
        }
    }

    /**
     * 展示数据model
     */
    private class NativeAdData(
            private val tag: String,
            private val response: NativeAdResponse,
            private val config: AdConfigItemBean,
            private var callback: IShowOpenScreenCallback?
    ) {
        // 广告物料信息
        private var material: MaterialInfoBean? = null

        init {
            // Material is built once at construction, so exposure and click reports use data
            // captured at preload time.
            initMaterial(response, config)
        }

        fun getTag(): String {
            return tag
        }

        fun setCallback(cb: IShowOpenScreenCallback?) {
            this.callback = cb
        }

        fun getCallback(): IShowOpenScreenCallback? {
            return callback
        }

        fun getConfig(): AdConfigItemBean {
            return config
        }

        fun getResponse(): NativeAdResponse {
            return response
        }

        fun sendExposure() {
            this.material?.sendExposure()
        }

        fun onAdClicked() {
            // Click tracking is sent before the show callback, which may be null.
            this.material?.sendClick()
            this.callback?.onClick(tag)
        }

        private fun initMaterial(response: NativeAdResponse, bean: AdConfigItemBean) {
            // The advertiser name comes from the fixed code "2", while app and unit ids come from
            // the config.
            material = MaterialInfoBean(
                    response.title, // 标题
                    response.desc, // 描述
                    response.iconUrl, // 品牌logo地址
                    response.imageUrl, // 图片地址
                    BusinessAdUtil.getCnStrWithAdvertiser("2"), // 广告主名称
                    bean.getAdAppId(),
                    bean.getAdUnitId(),
                    "1"
            )
        }
    }

    /**
     * Resolves the plugin to load; "32" is the only supported type, matching getAdPluginTag.
     */
    private fun getAdPluginName(adType: String) = when (adType) {
        "32" -> "KuaiShouAd"
        else -> ""
    }

    /**
     * Checked on each call, so the layout follows the orientation App reports when the view is
     * inflated.
     */
    fun getSplashViewResId() = if (App.get().isScreenVertical) R.layout.plugin_splash_ad_native_por else R.layout.plugin_splash_ad_native_lan

    private fun requestNativeAd(adItemBean: AdConfigItemBean, listener: NativeAdListener) {
        val pluginName = getAdPluginName(adItemBean.getAdvertiserType())
        // Each failure path calls onAdLoadFail synchronously and returns, so preload reports
        // onError right after onRequest.
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail("adType is`t supported")
            return
        }
        var bannerV2: IBannerV2? = null
        try {
            // A lookup exception, or a plugin that fails the cast to IBannerV2, is printed and
            // then handled as a missing plugin.
            bannerV2 = PluginUtil.getPluginWithoutCheck(pluginName) as IBannerV2?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bannerV2 == null) {
            listener.onAdLoadFail("plugin is empty")
            return
        }

        bannerV2.makeNativeAdRequest(adItemBean, listener)
    }
}
