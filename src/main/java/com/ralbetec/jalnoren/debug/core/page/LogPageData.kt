/*
 * Collects log entries for a titled page in a list that addGeneralLog appends to in call order.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean

/**
 * 日志数据页面
 */
class LogPageData(title: String) : BasePageData(title) {
    private var logs: MutableList<GeneralLogBean> = mutableListOf()

    /**
     * Returns the live list itself, so callers that change it change this page's logs.
     */
    fun getLogs(): MutableList<GeneralLogBean> {
      return logs
    }

    /**
     * Swaps the list reference; later addGeneralLog calls append to the list passed in here.
     */
    fun setLogs(logs: MutableList<GeneralLogBean>) {
        this.logs = logs
    }

    fun addGeneralLog(log:String,vararg tags: String){
        val logBean = GeneralLogBean()
        logBean.log = log
        logBean.tags = tags
        logBean.time = System.currentTimeMillis()
        // Records the calling thread's stack at the moment of logging, showing where the entry was
        // added from.
        logBean.stackTraceElements = Thread.currentThread().stackTrace
        logs.add(logBean)
    }
}
