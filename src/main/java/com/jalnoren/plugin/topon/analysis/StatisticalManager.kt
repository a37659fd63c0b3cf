/*
 * Sends ad exposures, ad clicks and a set of fixed events to UmengAnalytics, each tagged with
 * PLATFORM. Callers set adPosition, adScene and adSlot before an ad is shown. Each show method
 * builds a MaterialInfoBean from the ad's text and images, the network name for its unit group and
 * that context, sends its exposure and keeps the bean, so the matching click method reports a
 * click on the last ad of that kind.
 */
package com.jalnoren.plugin.topon.analysis

import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.umeng.UmengAnalytics

/**
 * Describe：友盟手动埋点统计管理
 */
object StatisticalManager {

    val PLATFORM = "Topon"

    /**
     * Last feed ad shown; while it is null, clickFeedMaterial sends nothing.
     */
    var feedMaterial: MaterialInfoBean? = null

    var nativeMaterial: MaterialInfoBean? = null

    /**
     * Read only when a bean is built, so these must be set before the show call; later changes do
     * not touch beans already built.
     */
    var adPosition: String = ""

    var adScene: String = ""
    var adSlot: String = ""

    /**
     * 广告显示
     */
    fun showFeedAd(data: CustomNativeAd, unitGroupIndex: Int) {
        // Feed beans carry adScene where native beans carry adSlot, and the last argument also
        // differs between the two.
        feedMaterial = MaterialInfoBean(
            data.title,
            data.descriptionText,
            data.iconImageUrl,
            data.mainImageUrl,
            TopOnAnalysisUtil.getNetworkName(unitGroupIndex),
            adPosition,
            adScene,
            "17"
        ).also { it.sendExposure() }
    }

    fun showNativeAd(data: CustomNativeAd, unitGroupIndex: Int) {
        // Unit group index 8 is skipped: no exposure is sent and nativeMaterial keeps the previous
        // ad, so a later click is reported against that one.
        if (unitGroupIndex == 8) return
        nativeMaterial = MaterialInfoBean(
            data.title,
            data.descriptionText,
            data.iconImageUrl,
            data.mainImageUrl,
            TopOnAnalysisUtil.getNetworkName(unitGroupIndex),
            adPosition,
            adSlot,
            "1"
        ).also { it.sendExposure() }
    }

    fun clickFeedMaterial() {
        feedMaterial?.sendClick()
    }

    fun clickNativeMaterial() {
        nativeMaterial?.sendClick()
    }

    val importEventId = "8CFA5FFFC35766C740424B4343070780"
    val finalEventId = "2900FFC473CE5FAF76992F1E24C75989"
    val whileEventId = "967AA88036D0C4DA39E790BEDB84566D"
    val throwEventId = "1880326DB44C90758A93A98397772E72"
    val nativeEventId = "7FCBF59EEB0F1D04ECB68CC772A94AB7"
    val superEventId = "8DE3C0E4A9063234BE0D76E5609F6D7E"

    /**
     * Each send method reports one fixed event id with PLATFORM as its value.
     */
    fun sendWhileEvent() {
        UmengAnalytics.get().sendEvent(whileEventId, PLATFORM)
    }

    fun sendImportEvent() {
        UmengAnalytics.get().sendEvent(importEventId, PLATFORM)
    }

    fun sendFinalEvent() {
        UmengAnalytics.get().sendEvent(finalEventId, PLATFORM)
    }

    fun sendThrowEvent() {
        UmengAnalytics.get().sendEvent(throwEventId, PLATFORM)
    }

    fun sendNativeEvent() {
        UmengAnalytics.get().sendEvent(nativeEventId, PLATFORM)
    }

    fun sendSuperEvent() {
        UmengAnalytics.get().sendEvent(superEventId, PLATFORM)
    }

}
