/*
 * Sends ad tracking events. Each method sends its event ID with the ad name to UmengAnalytics and
 * AiolosAnalysisManager. For clicks and exposures from an activity whose name contains
 * "WebViewActivity", a name ending in BannerB1 or BannerB2 also sends a campaign event labelled
 * Banner1 or Banner2 to UmengAnalytics and AiolosAnalytics. Request failures are sent only with a
 * non-empty error message.
 */
package com.jalnoren.ad

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

object UmUtil {
    /**
     * The event ID fields can be read from anywhere but can only be reassigned inside this object.
     */
    var REQUEST: String = "c739207825eb4dc19463f5a2008a1fc5"
        private set
    var REQUEST_FAIL: String = "e8eb0cbddd834d24b56f55bcc3788273"
        private set
    var EXPLORE: String = "02e47f8cce6f48cfb19ab98f1c46d538"
        private set
    var CLICK: String = "49186dd119ff44668fd9300988dd95db"
        private set

    var CAMPAIGN_EXPLORE = "e3843365-62ca-44e5-a2f7-56c1efacabde"
        private set

    var CAMPAIGN_CLICK = "457820ae-0a37-4df5-ba2e-9449b5a60968"
        private set

    fun sendEvent4Click(name: String, activityName: String) {
        UmengAnalytics.get().sendEvent(CLICK, name)
        AiolosAnalysisManager.getInstance().calculateEvent(CLICK, name)
        // contains matches anywhere in the string, so any activity name that includes
        // WebViewActivity gets the extra campaign check.
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告点击,传递参数为：$name")
            //活动页面需要添加一个额外的点位
            if (name.endsWith("BannerB1", false)){
                UmengAnalytics.get().sendEvent(CAMPAIGN_CLICK,"Banner1")
                AiolosAnalytics.get().recordEvent(CAMPAIGN_CLICK,"Banner1")
            }else if (name.endsWith("BannerB2", false)){
                UmengAnalytics.get().sendEvent(CAMPAIGN_CLICK,"Banner2")
                AiolosAnalytics.get().recordEvent(CAMPAIGN_CLICK,"Banner2")
            }
        }
    }

    fun sendEvent4Explore(name: String, activityName: String) {
        UmengAnalytics.get().sendEvent(EXPLORE, name)
        AiolosAnalysisManager.getInstance().calculateEvent(EXPLORE, name)
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告曝光,传递参数为：$name")
            //活动页面需要添加一个额外的点位
            if (name.endsWith("BannerB1", false)){
                UmengAnalytics.get().sendEvent(CAMPAIGN_EXPLORE,"Banner1")
                AiolosAnalytics.get().recordEvent(CAMPAIGN_EXPLORE,"Banner1")
            }else if (name.endsWith("BannerB2", false)){
                UmengAnalytics.get().sendEvent(CAMPAIGN_EXPLORE,"Banner2")
                AiolosAnalytics.get().recordEvent(CAMPAIGN_EXPLORE,"Banner2")
            }
        }
    }

    fun sendEvent4Request(name: String) {
        UmengAnalytics.get().sendEvent(REQUEST, name)
        AiolosAnalysisManager.getInstance().calculateEvent(REQUEST, name)
    }

    fun sendEvent4RequestFail(name: String, errorMsg: String?) {
        // A null or empty errorMsg skips both the Umeng and Aiolos failure events, so the failure
        // is not recorded at all.
        if (TextUtils.isEmpty(errorMsg)) return
        UmengAnalytics.get().sendEventWithMap(REQUEST_FAIL, name, errorMsg)
        AiolosAnalysisManager.getInstance().calculateEvent(REQUEST_FAIL, name, errorMsg)
    }
}
