/*
 * Sends a native banner ad request to the plugin that matches the config's advertiserType. The
 * type code maps to a plugin name, which is fetched through PluginUtil and cast to IBannerV2. The
 * config and listener are then handed to that plugin.
 */
package com.jalnoren.ad

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.PluginUtil

object BannerPresenter {

    fun makeNativeAdRequest(config: AdConfigItemBean, listener: NativeAdListener) {
        val advertiserType = config.advertiserType
        val pluginName = getPluginNameByAdType(advertiserType)
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail(NativeAdListener.ERROR_AD_TYPE_NOT_SUPPORTED)
            return
        }
        // A lookup that throws, including a failed cast to IBannerV2, is turned into null here,
        // and the line below reports that as ERROR_PLUGIN_IS_EMPTY.
        val plugin = try {
            PluginUtil.getPluginWithoutCheck(pluginName) as IBannerV2?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        plugin?.makeNativeAdRequest(config, listener) ?: run {
            listener.onAdLoadFail(NativeAdListener.ERROR_PLUGIN_IS_EMPTY)
        }
    }

    /**
     * Codes not listed map to "", which makeNativeAdRequest reports as
     * ERROR_AD_TYPE_NOT_SUPPORTED; "24", for example, gives "TopOn".
     */
    private fun getPluginNameByAdType(adtype: String): String {
        return when (adtype) {
            //百度广告
            "2" -> "BdAd"
            //穿山甲
            "15" -> "ToutiaoAd"
            //优量汇/广点通
            "13" -> "Gdt"
            //vivo
            "14" -> "VivoAd"
            //OPPO
            "11" -> "OppoNativeBanner"
            //快手
            "32" -> "KuaiShouAd"
            //TopOn
            "24" -> "TopOn"
            //自运营
            "99" -> "CustomBanner"
            else -> ""
        }
    }
}
