/*
 * Builds the debug panel's switch widgets, attaches the on-screen console to an activity, and
 * answers debug-state queries for the host app. `init` fills `widgets` once, according to whether
 * the build is a debug package. Each switch saves its state through `SpUtil`. The mode switches
 * then report the recomputed mode from `DebugConfigManager` to the registered listener. Network
 * logging and the custom debug parameters are passed through to `DebugNetworkManager` and
 * `DebugSystemHelper`.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class DebugSystemControl : IDebugSystemControl {
    /**
     * Stays null until `setCallback` runs, so mode switches flipped before then are saved but
     * nobody is notified.
     */
    var callback: IDebugStatusChangeListener? = null
    /**
     * Kept in insertion order: the mode switch first, then the network switch, then anything added
     * later through `addWidget`.
     */
    var widgets = mutableListOf<BaseWidget>()

    /**
     * Nothing clears `widgets`, so calling this twice appends a second copy of the built-in
     * switches.
     */
    override fun init(app: Application, debugPackage: Boolean): IDebugSystemControl {
        // 初始化一些数据
        initWidget(debugPackage)
        return this
    }

    private fun initWidget(debugPackage: Boolean) {
        // A debug package gets the switch that forces release mode, stored under KEY_DEBUG_MODEL.
        // Any other build gets the switch that forces test mode, stored under KEY_RELEASE_MODEL.
        // The two settings never share a key.
        if (debugPackage) {
            addWidget(WidgetSwitch("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。", object : SwitchCallback {
                override fun getValue(): Boolean {
                    return SpUtil.getSwitch("KEY_DEBUG_MODEL", false)
                }

                override fun changeSwitch(isChecked: Boolean) {
                    SpUtil.saveSwitch("KEY_DEBUG_MODEL", isChecked)
                    // The value is saved before the mode is recomputed, so `getCurrentDebugModel`
                    // sees the new setting. It uses the same `debugPackage` flag that chose this
                    // switch.
                    callback?.debugStatusChange(
                        DebugConfigManager.getCurrentDebugModel(debugPackage),
                        DebugSystemHelper.getCustomParams().isAutoDebugMode
                    )
                }
            }))
        } else {
            addWidget(WidgetSwitch("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。", object : SwitchCallback {
                override fun getValue(): Boolean {
                    return SpUtil.getSwitch("KEY_RELEASE_MODEL", false)
                }

                override fun changeSwitch(isChecked: Boolean) {
                    SpUtil.saveSwitch("KEY_RELEASE_MODEL", isChecked)
                    callback?.debugStatusChange(
                        DebugConfigManager.getCurrentDebugModel(debugPackage),
                        DebugSystemHelper.getCustomParams().isAutoDebugMode
                    )
                }
            }))
        }
        // Defaults to on when nothing has been stored. Changing it only saves the value and sends
        // no status callback.
        addWidget(WidgetSwitch("网络请求监听", "开启后可监听当前应用的接口请求情况，点击进入查看详细信息。", object : SwitchCallback {
            override fun getValue(): Boolean {
                return SpUtil.getSwitch("KEY_NETWORK_REQUEST", true)
            }

            override fun changeSwitch(isChecked: Boolean) {
                SpUtil.saveSwitch("KEY_NETWORK_REQUEST", isChecked)
            }
        }))
    }


    override fun addWidget(widget: BaseWidget): IDebugSystemControl {
        widgets.add(widget)
        return this
    }

    /**
     * The console is laid over the existing content at full size. Any exception is printed and
     * swallowed, so the activity still opens without the overlay.
     */
    override fun addDebugLayout(activity: Activity) {
        try {
            val debugLinearLayout = ConsoleLayout(activity)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            activity.addContentView(debugLinearLayout, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLoggingInterceptor(): Interceptor {
        return DebugNetworkManager.getLoggingInterceptor()
    }

    override fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        DebugNetworkManager.addLoggingInterceptor(builder)
    }

    override fun isDebug(): Boolean {
        // True when either flag is set, so a release package that is forced into debug mode also
        // counts as debug.
        return DebugSystemHelper.getCustomParams().isDebugPackage || DebugSystemHelper.getCustomParams().isDebugMode
    }

    override fun isAutoDebug(): Boolean {
        return DebugSystemHelper.getCustomParams().isAutoDebugMode
    }

    override fun setCallback(callback: IDebugStatusChangeListener): IDebugSystemControl {
        this.callback = callback
        // Fires at once with the current mode, so the listener learns the state without waiting
        // for a switch change.
        callback.debugStatusChange(
            DebugConfigManager.getCurrentDebugModel(DebugSystemHelper.getCustomParams().isDebugPackage),
            DebugSystemHelper.getCustomParams().isAutoDebugMode
        )
        return this
    }
}
