/*
 * Maps banner ad lifecycle steps to analytics events, each recorded as an event id, a category and
 * a label. Request, load and show use the page id as the category and the page joined to the
 * advertiser as the label. Result, click and failure share one result event and are told apart by
 * their category.
 */
package com.jalnoren.plugin.bannermanager.common

import com.jalnoren.analytics.AiolosAnalytics

object AnalyticsUtil {

    /**
     * 广告获取尝试次数	每次请求都会触发。
     */
    private const val EVENT_ID_REQUEST = "51a4b0b9-e21a-404b-91f8-de880fd2e663"

    /**
     * 广告获取成功	广告有返回数据时触发。
     */
    private const val EVENT_ID_LOADED = "85892135-a2b6-48da-a01b-af59cf313ef4"

    /**
     * 广告渲染成功	广告成功展示时触发。
     */
    private const val EVENT_ID_SHOWN = "2c8ef223-e018-4be3-b40f-36d61832f6f5"

    /**
     * 广告结果：成功或失败
     */
    private const val RESULT_EVENT_ID = "31e4d726-5116-4e10-9745-540bc69999ca"

    /**
     * 该事件用于统计各类型广告失败情况
     */
    private const val FAIL_DETAIL_EVENT_ID = "KFBF88C24_F0F6_0309_A6AC_609D53E0C0D0"

    /**
     * 该事件用于统计广告类型（原生广告或Banner广告）
     */
    private const val AD_TYPE_EVENT_ID = "S8C9CE113_4403_4E67_9585_6DA4AB0C3B2B"

    /**
     * A null pageId or advertiser becomes the text null in the label, since Kotlin string
     * concatenation accepts nullable values.
     */
    fun trackRequest(pageId: String?, advertiser: String?) {
        AiolosAnalytics.get().recordEvent(EVENT_ID_REQUEST, pageId, pageId + "_" + advertiser)
    }

    fun trackLoaded(pageId: String?, advertiser: String?) {
        AiolosAnalytics.get().recordEvent(EVENT_ID_LOADED, pageId, pageId + "_" + advertiser)
    }

    fun trackShown(pageId: String?, advertiser: String?) {
        AiolosAnalytics.get().recordEvent(EVENT_ID_SHOWN, pageId, pageId + "_" + advertiser)
    }

    fun trackResult(result: String?, message: String?) {
        // The category is always 成功, so the label carries all the detail, for example result "ok"
        // and message "done" give ok_done.
        AiolosAnalytics.get().recordEvent(RESULT_EVENT_ID, "成功", result + "_" + message)
    }

    fun trackFailure(advertiser: String?, unitId: String, message: String?) {
        AiolosAnalytics.get().recordEvent(RESULT_EVENT_ID, "失败", advertiser + "_" + unitId)
        // A failure writes two events. The shared result event keeps only the advertiser and unit
        // id. The detail event adds the message, where toString turns a null message into the text
        // null.
        AiolosAnalytics.get().recordEvent(FAIL_DETAIL_EVENT_ID, advertiser + "_" + unitId, message.toString())
    }

    fun trackAdType(game: String?, pageId: String?, type: String?) {
        // Only type "5" counts as a native ad. Any other value, null included, is counted as a
        // banner. For example, game "g", page "p" and type "5" record 原生广告 with the label g_p.
        if ("5" == type) {
            AiolosAnalytics.get().recordEvent(AD_TYPE_EVENT_ID, "原生广告", game + "_" + pageId)
        } else {
            AiolosAnalytics.get().recordEvent(AD_TYPE_EVENT_ID, "Banner广告", game + "_" + pageId)
        }
    }

    /**
     * A click is recorded on the banner result event as "点击", labelled like the others.
     */
    fun trackClick(pageId: String?, advertiser: String?) {
        AiolosAnalytics.get().recordEvent(RESULT_EVENT_ID, "点击", pageId + "_" + advertiser)
    }
}
