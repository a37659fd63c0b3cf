/*
 * Adapts the debug library's interceptor to a Logger that receives the plugin's own HttpGroup.
 * While a request is in flight, its library record is remembered by identity. The start and end of
 * the request therefore reach the logger with the same wrapper, and the entry is dropped when the
 * request ends.
 */
package com.jalnoren.plugin.debugsystem.interceptor;

import com.jalnoren.plugin.debugsystem.bean.HttpGroup;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 插件控制台的 OkHttp 日志拦截器：记录工作由调试库的拦截器完成，这里把每次请求的记录
 * 以插件的 HttpGroup 交给 Logger（开始与结束拿到的是同一个对象）。
 */
public class LoggingInterceptor extends com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor {

    public interface Logger {
        void startHttp(HttpGroup httpGroup);

        void endHttp(HttpGroup httpGroup);
    }

    public LoggingInterceptor(final Logger logger) {
        super(new com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor.Logger() {
            // Keyed by object identity, so two requests whose records compare equal still get
            // separate entries. It is synchronized because the library can report starts and ends
            // from different threads, one per running request.
            private final Map<Object, HttpGroup> running = Collections.synchronizedMap(new IdentityHashMap<Object, HttpGroup>());

            @Override
            public void startHttp(com.ralbetec.jalnoren.debug.core.bean.HttpGroup httpGroup) {
                HttpGroup group = new HttpGroup(httpGroup);
                running.put(httpGroup, group);
                logger.startHttp(group);
            }

            @Override
            public void endHttp(com.ralbetec.jalnoren.debug.core.bean.HttpGroup httpGroup) {
                HttpGroup group = running.remove(httpGroup);
                // An end without a recorded start still reaches the logger, with a fresh wrapper.
                // Removing the entry here keeps the map from growing with finished requests.
                logger.endHttp(group != null ? group : new HttpGroup(httpGroup));
            }
        });
    }
}
