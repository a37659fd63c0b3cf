/*
 * Builds the analytics data for the app's self-update and reports update states. createOpenAppBean
 * fills an OpenAppBean with the given url, this app's package identity and a four-entry event list
 * from createDownloadEvents. reportState picks one of two constant event IDs and sends the state
 * string through UmengAnalytics.
 */
package com.jalnoren.plugin.babybusupdate.common

import com.jalnoren.app.App
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessMarketUtil

/**
 * 描述：App 自更新的统计事件
 */
object AnalyticsHelper {
    /** 下载市场渠道使用的统计事件 ID */
    private const val marketEventId = "850859751F51C1E717DB09B81A563F91"

    /** 默认的统计事件 ID，同时用作下载事件列表的 str1 */
    private const val defaultEventId = "D76AD032E88F1E410DE5EEF9217E7586"

    /**
     * 创建 OpenAppBean
     */
    fun createOpenAppBean(url: String): OpenAppBean {
        val openAppBean = OpenAppBean()
        openAppBean.type = "36"
        openAppBean.url = url
        openAppBean.appKey = App.get().packageName
        openAppBean.appName = App.get().packName
        openAppBean.analysisBeanList = createDownloadEvents()
        return openAppBean
    }

    /**
     * 上报状态
     */
    fun reportState(state: String) {
        // The market check runs on every call, so the chosen ID follows its result at report time.
        val eventId = if (BusinessMarketUtil.checkDownloadMarket()) marketEventId else defaultEventId
        UmengAnalytics.get().sendEvent(eventId, state)
    }

    /**
     * 创建下载事件列表
     */
    private fun createDownloadEvents(): List<AnalysisBean> {
        val events = mutableListOf<AnalysisBean>()
        
        val basicEvent = AnalysisBean().apply {
            status = "1"
            apiTag = "1"
            str1 = defaultEventId
            str2 = "请求下载"
        }
        events.add(basicEvent)

        // The later entries start from basicEvent.clone() and set only status and str2 here.
        // Across the list, status runs 1, 2, 3, 4 in order.
        events.add(basicEvent.clone().apply {
            status = "2"
            str2 = "下载完成"
        })

        events.add(basicEvent.clone().apply {
            status = "3"
            str2 = "请求安装"
        })

        events.add(basicEvent.clone().apply {
            status = "4"
            str2 = "安装完成"
        })
        
        return events
    }
}
