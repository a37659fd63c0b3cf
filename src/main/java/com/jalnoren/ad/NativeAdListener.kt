/*
 * Callback contract for native ad loads: a loader reports success with a list of NativeAdResponse,
 * failure with a message string, and clicks, and asks for the ad view through getAdView, which may
 * return null.
 */
package com.jalnoren.ad

import android.view.View

/**
 * 原生广告监听
 **/
interface NativeAdListener {
    /**
     * Messages passed to onAdLoadFail; BannerPresenter sends ERROR_AD_TYPE_NOT_SUPPORTED and
     * ERROR_PLUGIN_IS_EMPTY.
     */
    companion object{
        /**广告id为空*/
        const val ERROR_ID_IS_EMPTY: String = "ID is empty"
        /**ID错误*/
        const val ERROR_ID_IS_WRONG: String = "The ID is wrong"
        /**不支持这种类型广告*/
        const val ERROR_AD_TYPE_NOT_SUPPORTED: String = "adType is`t supported"
        /**没有获取到插件*/
        const val ERROR_PLUGIN_IS_EMPTY: String = "plugin is empty"
        /**服务器无填充*/
        const val ERROR_NO_AD: String = "no ad"
        /**没有网络*/
        const val ERROR_NOT_NET: String = "no net"
        /**广告格式不被支持返回此信息*/
        const val ERROR_AD_FORMAT_NOT_SUPPORTED: String = "format is`t supported"
        /**广告初始化失败*/
        const val ERROR_AD_INIT_FAIL: String = "ad init fail"
        /**版本不支持*/
        const val VERSION_IS_NOT_SUPPORTED: String = "version is not supported"
    }

    fun onAdLoad(responseList: List<NativeAdResponse>)
    fun onAdLoadFail(errorMsg: String)
    fun onAdClick()
    fun getAdView(): View?

}
