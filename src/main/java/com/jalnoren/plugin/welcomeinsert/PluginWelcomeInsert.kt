/*
 * Shows an ad view over the main activity's window, using the media bean from a data handle. It
 * also reports exposure and close events. showWelcomeInsert checks readiness, builds the view and
 * posts a task that attaches it to the decor view. removeWelcomeInsert posts its detachment; it
 * runs from the view's finish action, from a fold change or from outside callers. The flags read
 * and set by these posted tasks keep only one view on screen: pending covers the gap before the
 * add task runs, and shown covers the time the view is attached.
 */
package com.jalnoren.plugin.welcomeinsert

import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.welcomeinsert.analysis.WelcomeInsertAnalysis
import com.jalnoren.plugin.welcomeinsert.core.WelcomeInsertDataHandle
import com.jalnoren.plugin.welcomeinsert.widget.WelcomeInsertView
import com.jalnoren.plugins.interfaces.IWelcomeInsert
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil

class PluginWelcomeInsert(context: Context) : AppModule<IWelcomeInsert>(context), IWelcomeInsert {

    /**
     * 防止多次启动运营出来
     */
    private var welcomeInsertShown = false

    /**
     * 已提交添加任务但尚未执行
     */
    private var welcomeInsertPending = false

    /**
     * Created the first time isReady touches it, so it is never built while the module is idle.
     */
    private val dataHandle: WelcomeInsertDataHandle by lazy {
        WelcomeInsertDataHandle()
    }
    private var welcomeInsertView: WelcomeInsertView? = null

    override fun getModuleImpl(): IWelcomeInsert? {
        return this
    }

    override fun getModuleName(): String {
        return AppModuleName.WelcomeInsert
    }

    override fun desc(): String {
        return AppModuleName.WelcomeInsert
    }

    /**
     * In auto-debug mode this always returns false. Otherwise it reloads data on every call, so
     * the answer depends on whether a media bean is present right now.
     */
    override fun isReady(): Boolean {
        if (BBLogUtil.isAutoDebug()) {
            return false
        }
        dataHandle.initData()
        return dataHandle.hasAdMediaBean()
    }

    override fun isShowWelcomeInsert(): Boolean {
        return welcomeInsertShown
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    /**
     * Removes the ad on any fold change, whichever direction it goes.
     */
    override fun onFoldChange(isChangeToPad: Boolean) {
        removeWelcomeInsert()
    }

    override fun onHomePagePause() {
        super.onHomePagePause()
        welcomeInsertView?.markCountdownActive()

    }

    override fun onHomePageResume() {
        super.onHomePageResume()
        welcomeInsertView?.endCountdown()
    }

    /**
     * 显示欢迎界面插屏广告
     */
    override fun showWelcomeInsert() {
        // Guards against a second show while one is visible or about to be added; the flag is
        // cleared again on removal.
        if (welcomeInsertShown || welcomeInsertPending) {
            return
        }
        if (!isReady()) {
            return
        }
        // Each show builds a fresh view and replaces the stored reference; an earlier view is
        // never reused.
        welcomeInsertView = WelcomeInsertView(App.get().mainActivity).apply {
            mADMediaBean = dataHandle.getAdMediaBean()
            finishAction = {
                mADMediaBean?.let {
                    WelcomeInsertAnalysis.reportClose(it)
                }
                removeWelcomeInsert()
            }
        }
        // Set before the task is posted, so a second call made before the add task runs returns
        // early.
        welcomeInsertPending = true
        addWelcomeInsertView()
        // Exposure is reported here, before the posted add task has run, and even if that task
        // later finds no window.
        dataHandle.getAdMediaBean()?.let {
            WelcomeInsertAnalysis.reportExposure(it)
        }
    }

    /**
     * 添加RootView
     */
    private fun addWelcomeInsertView() {
        UIUtil.postTaskSafely {
            welcomeInsertPending = false
            welcomeInsertView?.let { view ->
                App.get()?.mainActivity?.window?.run {
                    (decorView as ViewGroup).addView(view)
                    // If the activity or window is unavailable, the task still clears pending but
                    // shown stays false, so a later call may try again.
                    welcomeInsertShown = true
                }
            }
        }
    }

    /**
     * 移除 RootView
     */
    override fun removeWelcomeInsert() {
        UIUtil.postTaskSafely {
            welcomeInsertView?.let { view ->
                App.get()?.mainActivity?.window?.run {
                    (decorView as ViewGroup).removeView(view)
                    view.destroyDrawingCache()
                    // The view reference is kept after removal. Shown only drops to false when the
                    // window is reachable.
                    welcomeInsertShown = false
                }
            }
        }
    }

}
