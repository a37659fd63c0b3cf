/*
 * Singleton that records ad events as timestamped AdLogBean entries, each holding a type, log
 * text, tags and a caller-supplied stack trace, in the inherited logs collection.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AdLogBean

/**
 * 广告日志管理类
 */
object LogAdManager : BaseLogManager<AdLogBean>() {

    /**
     * The stored tag array holds the vararg values in call order, and is empty when none are
     * passed.
     */
    fun addAdLog(ste : Array<StackTraceElement>? , log : String? , type : String?, vararg tag : String) {
        val logBean = AdLogBean()
        logBean.time = System.currentTimeMillis()
        logBean.type = type
        logBean.log = log
        logBean.tag = tag
        logBean.stackTraceElements = ste
        logs.add(logBean)
    }

}
