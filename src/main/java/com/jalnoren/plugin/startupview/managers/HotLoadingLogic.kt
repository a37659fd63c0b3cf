/*
 * Decides what happens each time the app comes back to the foreground, based on how long it was in
 * the background: report a load count, show the startup screen, or also re-request magic-view data
 * and then show it. recordBackgroundTime stores a timestamp in shared preferences, and
 * onForeground reads it back, sorts the gap into timeType and acts on it. onForeground does
 * nothing until hotLoadingEnabled is true, which MainStartupSystem sets after its startup view is
 * shown. International builds skip all of this. The debug switch persists debugMode, which makes
 * onForeground use second-scale thresholds.
 */
package com.jalnoren.plugin.startupview.managers

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.MagicViewPao
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch
import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention

/**
 * describe：热启动逻辑
 */
object HotLoadingLogic {

    const val LOG_TAG: String = "HotLoadingLogic_TAG"

    /**
     * Source-retention marker for String values limited to the three constants below; nothing
     * checks it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeType {
        companion object {
            /**
             * 后台时间小于等于5分钟
             */
            const val LESS_5_MINUTE: String = "LESS_5_MINUTE"

            /**
             * 后台时间大于5分钟，小于等于1小时
             */
            const val LESS_1_HOUR: String = "LESS_1_HOUR"

            /**
             * 后台时间大于1小时
             */
            const val GREATER_1_HOUR: String = "GREATER_1_HOUR"
        }
    }

    /**
     * 是否需要刷新请求数据，只有在后台间隔1小时以上才会刷新
     */
    @get:JvmName("isNeedRefreshData")
    var needRefreshData: Boolean = false

    // 是否允许执行热启动逻辑
    var hotLoadingEnabled = false

    /**
     * 热启动调试 开关
     * true：开，false：关
     */
    const val DEBUG_KEY_NAME: String = "SP_HOT_LOADING_DEBUG_KEY"
    /**
     * Holds the wall-clock millis written by recordBackgroundTime; onForeground reads a missing
     * value as -1.
     */
    private const val BACKGROUND_TIME_KEY = "SP_IN_BACKGROUND_TIME"

    /**
     * Read by the delayed tasks when they run; if true at that moment, the startup screen is
     * skipped. It is never written in this object.
     */
    var paused = false
    /**
     * Loaded from preferences once, when the object is first initialized; the debug switch then
     * updates both the field and the stored value.
     */
    var debugMode: Boolean = SpUtil.getBoolean(DEBUG_KEY_NAME, false)

    /**
     * These are vars because onForeground replaces them with 3 s and 6 s while debugMode is on.
     */
    private var fiveMinuteThreshold: Long = TimeUnit.MINUTES.toMillis(5)
    private var oneHourThreshold: Long = TimeUnit.HOURS.toMillis(1)

    /**
     * Holds the most recent classification from onForeground, starting at LESS_5_MINUTE.
     */
    @TimeType
    var timeType: String = TimeType.LESS_5_MINUTE


    /**
     * The body is empty, so a call only forces the object to initialize, which includes reading
     * debugMode.
     */
    @JvmStatic
    fun init() {
    }


    /**
     * 记录进入后台的时间
     */
    fun recordBackgroundTime() {
        if (ApkUtil.isInternationalApp()) {
            return
        }
        SpUtil.putLong(BACKGROUND_TIME_KEY, System.currentTimeMillis())
    }

    /**
     * 回到前台时的热启动处理
     */
    fun onForeground() {
        if (ApkUtil.isInternationalApp()) {
            return
        }
        // Reset before any early return, so a true value left over from an earlier foreground is
        // not seen when this one bails out.
        needRefreshData = false
        if (!hotLoadingEnabled) {
            return
        }
        val inBackgroundTime: Long = SpUtil.getLong(BACKGROUND_TIME_KEY, -1)
        // 首次进入的情况，不能处理
        if (inBackgroundTime == -1L) {
            return
        }
        val currentTime: Long = System.currentTimeMillis()
        val backgroundTime: Long = currentTime - inBackgroundTime
        // A negative gap means the clock moved backwards, so no classification is attempted.
        if (backgroundTime < 0) {
            return
        }

        // 只有在BB页面，才执行热启动逻辑
        val curActivity: Activity? = App.get().getCurAct()
        // Hot start runs only when the current activity's class name contains ".jalnoren."; a null
        // activity counts as not matching.
        if (!isJalnorenActivity(curActivity)) {
            BBLogUtil.d(LOG_TAG, "不是BB页面，不执行热启动逻辑")
            return
        }

        if (debugMode) {
            fiveMinuteThreshold = TimeUnit.SECONDS.toMillis(3)
            oneHourThreshold = TimeUnit.SECONDS.toMillis(6)
            BBLogUtil.d(LOG_TAG, "当前为热启动测试模式")
        }
        // Example with normal thresholds: 1,800,000 ms (30 min) is above 300,000 and at most
        // 3,600,000, so LESS_1_HOUR; exactly 300,000 gives LESS_5_MINUTE; 3,600,001 gives
        // GREATER_1_HOUR.
        timeType = if (backgroundTime > fiveMinuteThreshold) {
            if (backgroundTime >= fiveMinuteThreshold + 1 && backgroundTime <= oneHourThreshold) {
                TimeType.LESS_1_HOUR
            } else if (backgroundTime > oneHourThreshold) {
                TimeType.GREATER_1_HOUR
            } else {
                TimeType.LESS_5_MINUTE
            }
        } else {
            TimeType.LESS_5_MINUTE
        }

        when (timeType) {
            TimeType.LESS_5_MINUTE -> {
                //时间小于等于5分钟，上报
                BBLogUtil.d(LOG_TAG, "app在后台时间类型：时间 <= 5分钟")
                // A short gap only reports the value 2 to DataHandler, and no screen is shown.
                val loadingTimes = 2
                DataHandler.sendLoadingTimes(loadingTimes, 0)
            }

            TimeType.LESS_1_HOUR -> {
                //大于5分钟小于等于1小时，显示开屏
                BBLogUtil.d(LOG_TAG, "app在后台时间类型：5分钟 < 时间 <= 1小时")
                // paused and rest are checked again when the task runs, because either can change
                // during the delay.
                UIUtil.postTaskDelay({
                    if (paused) {
                        return@postTaskDelay
                    }
                    if (RestPao.isInRest()) {
                        return@postTaskDelay
                    }
                    showStartupScreen()
                }, getDelaySeconds().toLong())
            }

            TimeType.GREATER_1_HOUR -> {
                BBLogUtil.d(LOG_TAG, "app在后台时间类型：时间 > 1小时")
                //时间大于1小时，重新请求魔法页接口，显示开屏
                UIUtil.postTaskDelay({
                    if (paused) {
                        return@postTaskDelay
                    }
                    if (RestPao.isInRest()) {
                        return@postTaskDelay
                    }
                    // Inside a game, data is refreshed only when isClickIntoBus is true; outside a
                    // game it always is. The request is sent before the screen is shown.
                    needRefreshData = if (MagicViewPao.isAtGame()) {
                        MagicViewPao.isClickIntoBus()
                    } else {
                        true
                    }
                    BBLogUtil.d(LOG_TAG, "isNeedRefreshData：$needRefreshData")
                    MagicViewPao.requestData()
                    BBLogUtil.d(LOG_TAG, "请求欢迎页数据")
                    showStartupScreen()
                }, getDelaySeconds().toLong())
            }
        }
    }

    /**
     * 获得延时时间
     */
    private fun getDelaySeconds(): Int {
        //休息时，推迟开屏
        return if (RestPao.isInRest()) {
            // 300 while resting, otherwise 0; the value goes straight to UIUtil.postTaskDelay as
            // the delay.
            5 * 60
        } else 0
    }

    /**
     * 是babybus页面
     */
    private fun isJalnorenActivity(activity: Activity?): Boolean {
        if (activity != null) {
            val localClassName: String = activity.getLocalClassName()
            return !TextUtils.isEmpty(localClassName) && localClassName.contains(".jalnoren.")
        }
        return false
    }

    /**
     * 显示开屏页面
     */
    private fun showStartupScreen(): Boolean {
        // The screen is not shown while the web-ad, parent-center web view or joint-members
        // activity is current; in those cases the method returns false.
        if (BBAdSystemPao.isInWebAdActivity()) {
            return false
        }
        if (ParentCenterPao.isInWebViewActivity()) {
            return false
        }
        if (AccountPao.isInJointMembersActivity()) {
            return false
        }

        StartupViewPao.showStartupActivity()
        BBLogUtil.d(LOG_TAG, "显示开屏")
        // After the screen is shown, posts true under this tag for bus subscribers.
        RxBus.get().post("HOT_LOADING_JALNOREN_CLOSE_AD_PAGE", true)
        return true
    }

    fun createDebugSystemPage() {
        if (ApkUtil.isInternationalApp()) {
            return
        }
        val page =
            DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("应用热启动")
        // Turning the switch persists debugMode, so the field initializer picks it up after a
        // restart.
        page.addWidget(WidgetSwitch("测试模式", object : SwitchCallback {
            override fun changeSwitch(b: Boolean) {
                debugMode = b
                SpUtil.putBoolean(DEBUG_KEY_NAME, debugMode)
            }

            override fun getValue(): Boolean {
                return debugMode
            }
        }))
    }

}
