package com.ralbetec.jalnoren.debug.core.bean

/**
 * 日志模块信息
 *
 */
data class LogModelBean(var type: Int, var name: String, var allNum: Int, var unreadNum: Int)
