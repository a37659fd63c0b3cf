/*
 * Shows a startup view over the game's main activity on a cold start, and a full-screen startup
 * activity on a warm start. launch builds a MainStartupSystem, attaches its view to the activity's
 * content layer and keeps the system in startupSystem until removeStartupView takes it down. The
 * close callback runs the caller's onClose only once. The activity callbacks keep a count of
 * resumed activities. When that count stays at zero after a pause, HotLoadingLogic records when
 * the app went to the background, and onAppForeground lets it judge the warm start.
 */
package com.jalnoren.plugin.startupview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.managers.HotLoadingLogic
import com.jalnoren.plugin.startupview.managers.MainStartupSystem
import com.jalnoren.plugin.startupview.ui.LandscapeStartupActivity
import com.jalnoren.plugin.startupview.ui.PortraitStartupActivity
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.UIUtil
import jonathanfinerty.once.Once

/**
 * The startup-view plugin: on the game's first start (StartupViewPao.launch) the startup view
 * (MainStartupSystem: own media, third-party open screen or the default logo) covers the main
 * activity until it closes, then the game starts; on return from background (HotLoadingLogic)
 * the activity form (Portrait/LandscapeStartupActivity) is shown.
 */
class PluginStartupView(context: Context) : AppModule<StartupViewPao.IStartupView>(context),
    StartupViewPao.IStartupView {

    /**
     * Non-null only while a startup view is attached. removeStartupView clears it, so a second
     * removal finds null and returns.
     */
    private var startupSystem: MainStartupSystem? = null
    /**
     * Goes up on every resume and down on every pause. Zero or less means no activity of the app
     * is in front.
     */
    private var resumedActivities = 0

    override fun getModuleName(): String = AppModuleName.StartupView

    override fun getModuleImpl(): StartupViewPao.IStartupView = this

    override fun desc(): String = "开屏"

    override fun onApplicationCreate() {
        // clicks on the startup view are throttled through Once
        Once.initialise(context)
    }

    override fun launch(onClose: () -> Unit) {
        // Prefers the main activity and falls back to whichever activity is current.
        val activity: Activity? = App.get().mainActivity ?: App.get().getCurrentAct()
        // With no activity to cover there is nothing to show, so the game starts at once through
        // onClose.
        if (activity == null) {
            onClose()
            return
        }
        // The close lambda can be called more than once. This flag, read and set on the posted
        // main-thread task, lets removal and onClose run only for the first call.
        var closed = false
        // Loads the startup data before MainStartupSystem is built, so createView has it ready.
        DataHandler.loadData()
        val system = MainStartupSystem {
            UIUtil.postTaskSafely {
                if (!closed) {
                    closed = true
                    removeStartupView()
                    onClose()
                }
            }
        }
        startupSystem = system
        // createView must run before startupView is read on the next line, because it is what
        // fills that property.
        system.createView(activity)
        // The view is added to android.R.id.content with MATCH_PARENT in both directions, so it
        // lies over the whole activity layout until it is removed.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            system.startupView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Resumes the view only after it is attached to the activity.
        system.resumeView()
    }

    override fun removeStartupView() {
        val system = startupSystem ?: return
        startupSystem = null
        // Detaches the view from whatever parent holds it, then hands control back to the system
        // through showStartupView.
        system.startupView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        system.showStartupView()
    }

    override fun showStartupActivity() {
        // Falls back to the module's context when no activity is current.
        val from: Context = App.get().getCurrentAct() ?: context
        val cls = if (App.get().isScreenVertical) PortraitStartupActivity::class.java else LandscapeStartupActivity::class.java
        val intent = Intent(from, cls)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (from !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        from.startActivity(intent)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivities++
    }

    override fun onActivityPaused(activity: Activity) {
        // Example of switching between two activities: A's pause drops the count from 1 to 0, and
        // B's resume brings it back to 1 within the 500 ms delay. The delayed check then sees 1
        // and records nothing. Only a pause with no resume after it counts as going to the
        // background.
        resumedActivities--
        // the app left the screen: the warm start measures from here
        UIUtil.postTaskDelay({
            if (resumedActivities <= 0) {
                HotLoadingLogic.recordBackgroundTime()
            }
        }, 500)
    }

    override fun onAppForeground() {
        HotLoadingLogic.onForeground()
    }

    /** Whether the home data should be refreshed after a long background (called by name through StartupViewPao). */
    fun isNeedRefreshData(): Boolean = HotLoadingLogic.needRefreshData

    /**
     * Writes the same HotLoadingLogic flag that isNeedRefreshData reads, so both calls share one
     * value.
     */
    fun setNeedRefreshData(value: Boolean) {
        HotLoadingLogic.needRefreshData = value
    }
}
