/*
 * Records analytics calls as AnalyticsBean entries, each with a channel label, the raw message
 * array, its JSON form, a timestamp and the calling thread's stack trace. addUmeng and addAiolos
 * only fix the label before delegating to addAnalytics.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean
import com.google.gson.Gson

/**
 * 统计日志管理类
 */
object LogAnalyticsManager : BaseLogManager<AnalyticsBean>() {

    /**
     * One Gson instance is shared by every call.
     */
    private val gson = Gson()

    fun addAnalytics(type: String, msg: Array<String>?) {
        val bean = AnalyticsBean()
        bean.type = type
        bean.msg = msg
        // Gson turns a null msg into the JSON text null.
        bean.msgJson = gson.toJson(msg)
        bean.time = System.currentTimeMillis()
        val thread = Thread.currentThread()
        // The trace is taken inside this method, so its top frames are this manager's own, above
        // the real caller.
        bean.stackTraceElements = thread.stackTrace
        logs.add(bean)
    }

    /**
     * 往友盟里添加数据
     */
    fun addUmeng(msg : Array<String>?){
        addAnalytics("友盟",msg)
    }

    /**
     * 往经分里添加数据
     */
    fun addAiolos(msg: Array<String>?) {
        addAnalytics("经分",msg)
    }

}
