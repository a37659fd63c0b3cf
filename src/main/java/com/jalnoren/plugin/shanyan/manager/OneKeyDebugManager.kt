/*
 * Adds a debug-page group whose buttons drive the one-key login by hand. The pre-fetch button logs
 * what getPhoneInfo returns; the six others each call startAutoLogin with a fixed code from 1 to
 * 6, in button order, and every outcome only goes to the log. PluginShanYan.initSDK calls
 * createDebugWidgets once it has passed its guards.
 */
package com.jalnoren.plugin.shanyan.manager

import android.view.View
import com.jalnoren.app.App
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton

/**
 * 测试闪验
 */
object OneKeyDebugManager {
    /**
     * The code i goes to autoLogin unchanged; the current activity is read at click time, so the
     * flow runs on whatever screen is showing then.
     */
    private fun startAutoLogin(i: Int) {
        ShanyanLoginImpl.autoLogin(
            App.get().curAct,
            i,
            object : IShanyanLoginListener {
                // All five callbacks just log under one tag and keep no state, so the result is
                // visible only in the log.
                override fun succeed(token: String) {
                    LogUtil.e("OneKeyDebugManager", "succeed")
                }

                override fun error(msg: String) {
                    LogUtil.e("OneKeyDebugManager", "error $msg")
                }

                override fun fail(msg: String) {
                    LogUtil.e("OneKeyDebugManager", "fail $msg")
                }

                override fun cancel() {
                    LogUtil.e("OneKeyDebugManager", "cancel")
                }

                override fun swith() {
                    LogUtil.e("OneKeyDebugManager", "swith")
                }
            })
    }

    fun createDebugWidgets() {
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("闪验管理")
            .addWidget(WidgetButton("预取号", { v: View? ->
                LogUtil.e(
                    "OneKeyDebugManager",
                    "getPhoneInfo:" + ShanyanLoginImpl.getPhoneInfo()
                )
            }))
            .addWidget(WidgetButton("PC登录", { v: View? ->
                startAutoLogin(1)
            }))
            .addWidget(WidgetButton("PC绑定", { v: View? ->
                startAutoLogin(2)
            }))
            .addWidget(WidgetButton("PAY登录", { v: View? ->
                startAutoLogin(3)
            }))
            .addWidget(WidgetButton("PAY绑定", { v: View? ->
                startAutoLogin(4)
            }))
            .addWidget(WidgetButton("活动登录", { v: View? ->
                startAutoLogin(5)
            }))
            .addWidget(WidgetButton("活动绑定", { v: View? ->
                startAutoLogin(6)
            }))
    }
}
