/*
 * Forwards banner setup and banner view creation to the plugin registered as "BannerManager",
 * looked up through PluginUtil on every call. When the lookup gives nothing or throws, setup does
 * nothing and both view builders return null.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

object BannerManagerPao {

    private const val PLUGIN_NAME = "BannerManager"

    /**
     * Any Exception from the lookup or the cast, such as a ClassCastException when the registered
     * object is not an IBannerManager, is printed and becomes null.
     */
    private fun getPlugin(): IBannerManager? {
        return try {
            PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A MutableList of any AdConfigItemBean subtype is accepted, since it passes as the
     * List<AdConfigItemBean> the interface takes.
     */
    fun initAd(adConfigItemList: MutableList<out AdConfigItemBean>?) {
        getPlugin()?.initAd(adConfigItemList)
    }

    fun createBannerView(listener: BBAdListener): View? {
        return getPlugin()?.createBannerView(listener)
    }

    /**
     * Returns View? although the interface method returns View, so callers must handle the
     * no-plugin case.
     */
    fun createBannerView(
        bannerB1ConfigList: ArrayList<AdConfigItemBean>,
        bannerB2ConfigList: ArrayList<AdConfigItemBean>,
        bannerPollingCallback: IBannerCallback,
        bannerNormalCallback: IBannerCallback
    ): View? {
        return getPlugin()?.createBannerView(
            bannerB1ConfigList,
            bannerB2ConfigList,
            bannerPollingCallback,
            bannerNormalCallback
        )
    }

}
