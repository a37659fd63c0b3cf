/*
 * Hooks OkHttp clients so that each exchange reported by a LoggingInterceptor is stored and passed
 * on to registered listeners. startHttp stores the HttpGroup in the inherited logs and forwards
 * it, while endHttp only forwards it. Each exchange is therefore stored once, and listeners added
 * through addLogger see both phases.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.HttpGroup
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor
import okhttp3.OkHttpClient

/**
 * 网络日志管理
 *
 */
object LogNetworkManager : BaseLogManager<HttpGroup>() {

    /**
     * 监听器集合
     */
    private val loggers: MutableList<LoggingInterceptor.Logger> = mutableListOf()

    /**
     * 给OkHttp添加日志拦截器，并把请求转发给已注册的监听器
     */
    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        val loggingInterceptor = LoggingInterceptor(object : LoggingInterceptor.Logger {
            override fun startHttp(bean: HttpGroup) {
                // The catch keeps a listener's exception out of the OkHttp call, but listeners
                // after the failing one miss this event.
                try {
                    // The entry is stored before forwarding, so it is kept even if a listener
                    // throws.
                    logs.add(bean)
                    loggers.forEach { it.startHttp(bean) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun endHttp(bean: HttpGroup) {
                try {
                    loggers.forEach { it.endHttp(bean) }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Each call adds a new interceptor, so calling it twice on one builder reports every
        // exchange twice.
        builder.addInterceptor(loggingInterceptor)
    }


    /**
     * 添加监听器
     */
    fun addLogger(logger: LoggingInterceptor.Logger) {
        loggers.add(logger)
    }

    /**
     * 删除监听器
     */
    fun removeLogger(logger: LoggingInterceptor.Logger?) {
        // A null or unregistered logger leaves the list unchanged.
        loggers.remove(logger)
    }

}
