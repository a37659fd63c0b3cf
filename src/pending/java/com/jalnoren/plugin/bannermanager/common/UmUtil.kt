/*
 * Reports banner analytics to two back ends at once, UmengAnalytics and AiolosAnalysisManager,
 * with the same event id and name sent to both. The exposure and click methods also send a second
 * event under a separate activity id when the reporting screen's name contains "WebViewActivity".
 * For that second event the banner name is reduced to "Banner1" or "Banner2" according to its
 * suffix. These extra events go through AiolosAnalytics rather than AiolosAnalysisManager, and
 * names with neither suffix send no extra event.
 */
package com.jalnoren.plugin.bannermanager.common

import android.text.TextUtils

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 埋点上报
 */
object UmUtil {
    /**
     * Fixed event ids, one for each kind of call below: exposure, click, map-style and generic.
     */
    val exposureEventId: String = "02e47f8cce6f48cfb19ab98f1c46d538"
    val clickEventId: String = "49186dd119ff44668fd9300988dd95db"
    val mapEventId: String = "e8eb0cbddd834d24b56f55bcc3788273"
    val genericEventId: String = "c739207825eb4dc19463f5a2008a1fc5"

    //活动埋点
    val bannerExposureEventId: String = "e3843365-62ca-44e5-a2f7-56c1efacabde"
    /**
     * This id and the one above are used only for the extra events sent from web-view screens.
     */
    val bannerClickEventId: String = "457820ae-0a37-4df5-ba2e-9449b5a60968"

    /**
     * 埋点方法
     */
    fun trackEvent(name: String) {
        UmengAnalytics.get().sendEvent(genericEventId, name)
        AiolosAnalysisManager.getInstance().calculateEvent(genericEventId, name)
    }

    /**
     * 埋点方法
     */
    fun trackEventWithMap(name: String, platformName: String?) {
        // A null or empty platform name sends nothing to either back end.
        if (TextUtils.isEmpty(platformName)) return
        UmengAnalytics.get().sendEventWithMap(mapEventId, name, platformName)
        AiolosAnalysisManager.getInstance().calculateEvent(mapEventId, name, platformName)
    }

    /**
     * 埋点方法
     */
    fun trackBannerExposure(name: String, activityName: String) {
        UmengAnalytics.get().sendEvent(exposureEventId, name)
        AiolosAnalysisManager.getInstance().calculateEvent(exposureEventId, name)
        // Matched by substring, so any activity name containing this text qualifies.
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告曝光,传递参数为：" + name)
            // For example, "homeBannerB2" is sent as "Banner2"; since the branches use else-if, at
            // most one extra event is sent.
            if (name.endsWith("BannerB1")) {
                UmengAnalytics.get().sendEvent(bannerExposureEventId, "Banner1")
                AiolosAnalytics.get().recordEvent(bannerExposureEventId, "Banner1")
            } else if (name.endsWith("BannerB2")) {
                UmengAnalytics.get().sendEvent(bannerExposureEventId, "Banner2")
                AiolosAnalytics.get().recordEvent(bannerExposureEventId, "Banner2")
            }
        }
    }

    /**
     * Same flow as trackBannerExposure, but with the click event ids, so an exposure and a click
     * for one banner are counted under different ids.
     */
    fun trackBannerClick(name: String, activityName: String) {
        UmengAnalytics.get().sendEvent(clickEventId, name)
        AiolosAnalysisManager.getInstance().calculateEvent(clickEventId, name)
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告点击,传递参数为：" + name)
            if (name.endsWith("BannerB1")) {
                UmengAnalytics.get().sendEvent(bannerClickEventId, "Banner1")
                AiolosAnalytics.get().recordEvent(bannerClickEventId, "Banner1")
            } else if (name.endsWith("BannerB2")) {
                UmengAnalytics.get().sendEvent(bannerClickEventId, "Banner2")
                AiolosAnalytics.get().recordEvent(bannerClickEventId, "Banner2")
            }
        }
    }
}
