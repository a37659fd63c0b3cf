/*
 * Holds one native banner slot's ad config, its load state and, once an ad arrives, the response
 * plus a MaterialInfoBean built from it. adKey joins a platform label and the position, so
 * advertiserType "15" with position "home" gives "TT_home", and unmapped types give an "Other_"
 * prefix. Callers move the object through its states with startLoading, markFailed, close and
 * onAdLoaded, and read them with isLoading and isLoaded. No method checks the current state before
 * changing it, so any order of transitions is accepted.
 */
package com.jalnoren.plugin.bannermanager.common

import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil

/**
 * Banner保存信息类
 * 包括：状态、title、appInfo等广告数据、广告位ID
 */
class NativeBannerBData(
    adConfigItemBean: AdConfigItemBean,
    positionStr: String
) {
    /**
     * Only LOADING and LOADED have query methods; the other states can be read only through state
     * directly.
     */
    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_LOADING = 1
        private const val STATE_FAILED = 2
        private const val STATE_LOADED = 3
        private const val STATE_CLOSED = 4
    }

    // 广告配置
    val adConfig = adConfigItemBean

    // adtype_positionId
    val adKey = getPlatformName(adConfigItemBean.advertiserType) + "_" + positionStr

    // AD status
    // 0: idle
    // 1: Loading
    // 2: Load failed
    // 3: Had loaded
    // 4: Over displaying
    var state = STATE_IDLE

    // 广告数据
    var nativeAd: NativeAdResponse? = null

    // 展示数据
    var materialInfo: MaterialInfoBean? = null

    /**
     * 加载广告
     */
    fun startLoading() {
        state = STATE_LOADING
    }

    /**
     * 是否正在加载
     */
    fun isLoading(): Boolean {
        return state == STATE_LOADING
    }

    /**
     * 是否加载结束
     */
    fun isLoaded(): Boolean {
        return state == STATE_LOADED
    }

    /**
     * 加载失败
     */
    fun markFailed() {
        state = STATE_FAILED
    }

    /**
     * 已关闭
     */
    fun close() {
        state = STATE_CLOSED
    }

    /**
     * 广告加载成功
     */
    fun onAdLoaded(response: NativeAdResponse) {
        // Each new response replaces the previous ad, and materialInfo is rebuilt from it.
        nativeAd = response
        state = STATE_LOADED
        materialInfo = buildMaterialInfo(response)
    }


    /**
     * 获取平台名称
     */
    private fun getPlatformName(adType: String) = when (adType) {
        "2" -> "Baidu"
        "32" -> "KS"
        "15" -> "TT"
        "13" -> "GDT"
        "24" -> "Topon"
        else -> "Other"
    }

    /**
     * The null-safe reads let a null response produce a bean whose ad fields are all null; the
     * last argument is always the fixed string "17".
     */
    private fun buildMaterialInfo(data: NativeAdResponse?): MaterialInfoBean {
        BBLogUtil.d("initMaterialInfo")
        return MaterialInfoBean(
            data?.title,
            data?.desc,
            data?.iconUrl,
            data?.imageUrl,
            BusinessAdUtil.getCnStrWithAdvertiser(data?.adType),
            data?.appId,
            data?.unitId,
            "17"
        )
    }
}
