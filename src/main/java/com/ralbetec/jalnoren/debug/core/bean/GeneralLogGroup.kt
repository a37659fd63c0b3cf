/*
 * Holds a titled list of log entries, defaulting to an empty list.
 */
package com.ralbetec.jalnoren.debug.core.bean

/**
 * 常规日志组
 *
 */
class GeneralLogGroup {
    var title: String = "未命名"
    var logs: List<GeneralLogBean> = ArrayList()
}
