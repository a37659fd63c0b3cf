/*
 * Records HTTP traffic for debugging. Every interceptor built here reports request start and end
 * to this singleton. The singleton stores each started HttpGroup in one shared list and forwards
 * both events to any registered listeners.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.util.Log
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor
import java.util.Collections
import java.util.LinkedList
import okhttp3.OkHttpClient

object DebugNetworkManager {

    /**
     * Wrapped with synchronizedList so interceptors running on different threads can add to it
     * concurrently.
     */
    private var logsStore: MutableList<HttpGroup> = Collections.synchronizedList(LinkedList<HttpGroup>())
    var logs: MutableList<HttpGroup>
        get() = logsStore
        set(value) {
            logsStore = value
        }

    private val loggers: MutableList<LoggingInterceptor.Logger> = ArrayList()

    //添加拦截器，在创建okHttp时添加
    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        builder.addInterceptor(getLoggingInterceptor())
    }

    /**
     * Each call builds a new interceptor, but all of them feed the same list and listener set.
     */
    fun getLoggingInterceptor(): LoggingInterceptor {
        Log.e("DebugNetworkManager", "getLoggingInterceptor")
        return LoggingInterceptor(object : LoggingInterceptor.Logger {
            override fun startHttp(bean: HttpGroup) {
                try {
                    // The entry is stored before listeners run, so a listener that throws still
                    // leaves it recorded. The exception does skip any listeners after it.
                    logs.add(bean)
                    loggers.forEach { it.startHttp(bean) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Log.e("DebugNetworkManager", "startHttp" + logs.size)

            }

            // Nothing is added here; the list already holds the same bean object from startHttp.
            override fun endHttp(bean: HttpGroup) {
                try {
                    loggers.forEach { it.endHttp(bean) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.e("DebugNetworkManager", "endHttp" + logs.size)

            }
        })
    }

    //注册外部的 Logger，请求开始和结束时会被回调
    fun addLogger(logger: LoggingInterceptor.Logger) {
        this.loggers.add(logger)
    }

    fun removeLogger(logger: LoggingInterceptor.Logger) {
        this.loggers.remove(logger)
    }
}
