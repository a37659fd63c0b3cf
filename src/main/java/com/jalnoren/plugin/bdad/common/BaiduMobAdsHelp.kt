/*
 * Requests a self-rendered Baidu feed ad tied to the app's main activity and passes the outcome to
 * the caller's listener. Any exception during setup or sending becomes a failure callback instead
 * of propagating.
 */
package com.jalnoren.plugin.bdad.common

import com.jalnoren.app.App
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.RequestParameters

class BaiduMobAdsHelp {
    companion object {
        /**
         * 载入自渲染型的信息流广告
         * @param appId          百度分配的appId
         * @param unitId         开发者应用自渲染信息流广告对应的广告位id
         * @param feedAdListener 信息流广告监听
         */
        fun loadFeedAd(appId: String, unitId: String, feedAdListener: BaiduNativeManager.FeedAdListener) {
            try {
                // 创建百度信息流管理类
                val manager = BaiduNativeManager(App.get().mainActivity, unitId) // 百度分配的广告位id通过参数传入
                manager.setAppSid(appId) // 每个媒体有一个id
                //创建请求参数：信息流模块支持明确广告下载是否需要用户二次确认
                val requestParameters = RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build()
                //发起分页广告请求
                manager.loadFeedAd(requestParameters, feedAdListener)
            } catch (e: Exception) {
                //BB自定义错误码
                feedAdListener.onNativeFail(9999, "BB自家错误码，百度信息流广告出现异常")
            }
        }
    }
}
