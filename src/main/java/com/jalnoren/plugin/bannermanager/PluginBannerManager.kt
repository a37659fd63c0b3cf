/*
 * Registers the banner ad app module and passes its work on. Ad config lists go to BannerHelper
 * for loading, and single-listener banner views come from BannerHelper. The variant that takes two
 * config lists and two callbacks builds a NativeBannerBView instead. Once the base module has
 * handled home-page creation, debug widgets are registered.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.plugin.bannermanager.view.NativeBannerBView
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * Banner 管理器
 */
class PluginBannerManager(context: Context) : AppModule<IBannerManager?>(context), IBannerManager {
    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        BannerHelper.loadAds(adConfigItemList)
    }

    override fun createBannerView(listener: BBAdListener): View? {
        return BannerHelper.createBanner(listener)
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        // Runs after the base class's own home-page handling, because the super call comes first.
        DebugManager.registerDebugWidgets()
    }

    override fun createBannerView(
        bannerB1ConfigList: ArrayList<AdConfigItemBean>,
        bannerB2ConfigList: ArrayList<AdConfigItemBean>,
        bannerPollingCallback: IBannerCallback,
        bannerNormalCallback: IBannerCallback
    ): View {
        // Builds the view on App.get() rather than on the context passed to the constructor.
        return NativeBannerBView(
            App.get(),
            bannerB1ConfigList,
            bannerB2ConfigList,
            bannerPollingCallback,
            bannerNormalCallback
        )
    }

    /**
     * Returns this instance, so the module serves as its own IBannerManager implementation.
     */
    override fun getModuleImpl(): IBannerManager? {
        return this
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    companion object {
        const val TAG = "PluginBannerManager"
    }
}
