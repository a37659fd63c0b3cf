/*
 * Singleton that appends app log entries, each with the current time, an integer type, a tag, a
 * message and a caller-supplied stack trace, to the inherited logs collection.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.AppLogBean

/**
 * 系统日志管理类
 */
object LogAppManager : BaseLogManager<AppLogBean>() {

    fun addApplog(type : Int , ste : Array<StackTraceElement>? , tag : String? ,msg : String?) {
        val logBean = AppLogBean()
        logBean.time = System.currentTimeMillis()
        logBean.type = type
        logBean.tag = tag
        logBean.msg = msg
        // The stack trace may be null.
        logBean.setStackTraceElements(ste)
        logs.add(logBean)
    }

}
