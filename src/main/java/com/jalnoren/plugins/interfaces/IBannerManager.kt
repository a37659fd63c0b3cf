/*
 * Declares the banner contract a plugin implements: taking ad config, then building a banner view
 * either from one listener or from two config lists with polling and normal callbacks.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener

interface IBannerManager {
    fun initAd(adConfigItemList: List<AdConfigItemBean>?)
    /**
     * This variant may return null, while the four-argument variant returns a non-null View.
     */
    fun createBannerView(listener: BBAdListener): View?
    fun createBannerView(
        bannerB1ConfigList: ArrayList<AdConfigItemBean>,
        bannerB2ConfigList: ArrayList<AdConfigItemBean>,
        bannerPollingCallback: IBannerCallback,
        bannerNormalCallback: IBannerCallback
    ): View
}
