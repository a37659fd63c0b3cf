/*
 * Routes a native banner request to the ad plugin chosen by the config's advertiserType, so
 * callers depend only on IBannerV2 and NativeAdListener. Each failure to find a usable plugin is
 * reported once through listener.onAdLoadFail, and the method returns. Otherwise the plugin's
 * makeNativeAdRequest receives the same listener and delivers the result.
 */
package com.jalnoren.plugin.bannermanager.presenter

import android.text.TextUtils

import com.jalnoren.ad.NativeAdListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.PluginUtil

/**
 * 封装加载请求，与广告平台解耦
 */
object BannerPresenter {
    /**
     * 请求广告
     */
    fun loadNativeAd(config: AdConfigItemBean, listener: NativeAdListener) {
        val advertiserType: String = config.advertiserType
        val pluginName: String = getPluginName(advertiserType)
        // Unmapped types give an empty name, so a type such as "7" stops here with the unsupported
        // message.
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail("adType is`t supported")
            return
        }
        var iBannerV2: IBannerV2? = null
        try {
            // An exception from the lookup, or a ClassCastException when the plugin is not an
            // IBannerV2, is caught and leaves iBannerV2 null, so the next check reports it.
            iBannerV2 = PluginUtil.getPluginWithoutCheck(pluginName) as IBannerV2?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (iBannerV2 == null) {
            listener.onAdLoadFail("plugin is empty")
            return
        }
        iBannerV2.makeNativeAdRequest(config, listener)
    }

    /**
     * 厂商名转换
     */
    private fun getPluginName(adType: String): String {
        var pluginName = ""
        // This covers more types than NativeBannerBData's platform labels: "14", "99" and "11" get
        // a plugin here but are labelled "Other" in an adKey.
        when (adType) {
            "2" -> pluginName = "BdAd"
            "13" -> pluginName = "Gdt"
            "15" -> pluginName = "ToutiaoAd"
            "24" -> pluginName = "TopOn"
            "32" -> pluginName = "KuaiShouAd"
            "14" -> pluginName = "VivoAd"
            "99" -> pluginName = "CustomBanner"
            "11" -> pluginName = "OppoNativeBanner"
        }
        return pluginName
    }
}
