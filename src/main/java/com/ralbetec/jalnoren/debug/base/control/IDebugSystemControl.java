/*
 * Sets up the debug system and exposes its state. init, addWidget and setCallback return the same
 * control for chaining, and isDebug and isAutoDebug report the two modes. The OkHttp logging
 * interceptor can be taken directly or added to a client builder.
 */
package com.ralbetec.jalnoren.debug.base.control;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener;
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 调试系统控制：面板开关控件、悬浮控制台、网络拦截器和调试状态回调
 */
public interface IDebugSystemControl {
    IDebugSystemControl init(Application application, boolean debugPackage);

    IDebugSystemControl addWidget(BaseWidget widget);

    IDebugSystemControl setCallback(IDebugStatusChangeListener callback);

    boolean isDebug();

    boolean isAutoDebug();

    void addDebugLayout(Activity activity);

    Interceptor getLoggingInterceptor();

    void addLoggingInterceptor(OkHttpClient.Builder builder);
}
