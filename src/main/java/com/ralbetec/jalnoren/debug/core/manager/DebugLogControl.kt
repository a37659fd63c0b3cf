/*
 * Keeps debug log entries in memory and counts them per type. The typed add methods pass fixed
 * type codes (101 to 105) to addGeneralLog. addGeneralLog stores the entry with a timestamp and
 * the calling thread's stack trace, then updates that type's LogModelBean totals. Call init first
 * so these types get named groups; otherwise unknown types get a "未分组" group on their first entry.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean

/**
 * 包名：com.ralbetec.jalnoren.debug.core.manager
 * 描述：调试日志控制
 */
class DebugLogControl : IDebugLogControl {

    /**
     * Entries are kept in insertion order; after setLogs, new entries go only to the list passed
     * in.
     */
    private var logs: MutableList<GeneralLogBean> = ArrayList()
    /**
     * LinkedHashMap iterates in registration order, so after init the groups come out as 102, 103,
     * 101, 104, 105, not numeric order.
     */
    private var logModelMap: MutableMap<Int, LogModelBean> = LinkedHashMap()

    fun getLogs(): MutableList<GeneralLogBean> = logs


    fun setLogs(logs: MutableList<GeneralLogBean>) {
        this.logs = logs
    }


    fun getLogModelMap(): MutableMap<Int, LogModelBean> = logModelMap

    fun setLogModelMap(logModelMap: MutableMap<Int, LogModelBean>) {
        this.logModelMap = logModelMap
    }

    /**
     * Calling this again only renames existing groups; addLogModel leaves their counters as they
     * are.
     */
    fun init() {
        addLogModel(102, "广告日志")
        addLogModel(103, "统计日志")
        addLogModel(101, "应用日志")
        addLogModel(104, "游戏日志")
        addLogModel(105, "错误日志")
    }

    /**
     * 应用日志
     */
    override fun addAppLog(log: String, vararg tags: String) {
        addGeneralLog(101, log, *tags)
    }

    /**
     * 广告日志
     */
    override fun addAdLog(log: String, vararg tags: String) {
        addGeneralLog(102, log, *tags)
    }

    /**
     * 统计日志
     */
    override fun addStatisticalLog(log: String, vararg tags: String) {
        addGeneralLog(103, log, *tags)
    }

    /**
     * 游戏日志
     */
    override fun addGameLog(log: String, vararg tags: String) {
        addGeneralLog(104, log, *tags)
    }

    /**
     *异常日志
     */
    override fun addExceptionLog(e: Exception) {
        // Only e.toString() is kept, under the single tag "error"; the stored stack is the
        // caller's thread stack, not the exception's.
        addGeneralLog(105, e.toString(), "error")
    }

    /**
     * 普通日志
     */
    override fun addGeneralLog(type: Int, log: String, vararg tags: String) {
        val value = GeneralLogBean()
        value.setType(type)
        value.setLog(log)
        value.setTags(tags)
        value.setTime(System.currentTimeMillis())
        val currentThread = Thread.currentThread()
        // The captured trace also holds the getStackTrace and addGeneralLog frames at its top.
        value.setStackTraceElements(
            currentThread.stackTrace
        )
        logs.add(value)
        val logModelBean = logModelMap[type]
        // Example: the first log of unregistered type 200 creates a "未分组" group with allNum 1 and
        // unreadNum 1; a second log raises both to 2.
        if (logModelBean == null) {
            val bean = LogModelBean(type, "未分组", 1, 1)
            logModelMap[type] = bean
        } else {
            logModelBean.allNum = logModelBean.allNum + 1
            logModelBean.unreadNum = logModelBean.unreadNum + 1
        }
    }

    override fun addLogModel(type: Int, name: String) {
        val value = logModelMap[type]
        if (value == null) {
            val bean = LogModelBean(type, name, 0, 0)
            logModelMap[type] = bean
        } else {
            // The type equals the map key already; counters are kept, so re-registering only
            // changes the name.
            value.type = type
            value.name = name
        }
    }
}
