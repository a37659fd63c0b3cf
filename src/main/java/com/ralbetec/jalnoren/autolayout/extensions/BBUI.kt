/*
 * Holds the Application that the adaptation component needs. Reading context before init throws
 * ExceptionInInitializerError, so init must run before any caller reads it.
 */
package com.ralbetec.jalnoren.autolayout.extensions

import android.app.Application
import android.content.Context
import com.ralbetec.jalnoren.autolayout.extensions.utils.BBUILog

/**
 * <pre>
 * @desc
 * 分辨率字体适配组件
 * <pre>
 */
object BBUI {
    var context: Application? = null
        get() {
            // The check runs on every read, so a null field always fails fast instead of handing
            // back null.
            testInitialize(field)
            return field
        }

    fun init(application: Application) {
        context = application
    }

    private fun testInitialize(context: Context?) {
        if (context == null) {
            throw ExceptionInInitializerError("请先在全局Application中调用 BBUI.init() 初始化！");
        }
    }

    /**
     * 是否设置log
     */
    fun debug(isDebug: Boolean) {
        BBUILog.setLog(isDebug)
    }

}
