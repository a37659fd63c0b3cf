/*
 * Routes app start through the plugin registered under AppModuleName.StartupView. launch() gives
 * that plugin a callback, so frame setup and the game start wait until the startup view closes.
 * When the lookup does not yield an IStartupView, both steps run at once. The refresh flag is
 * reached by method name, and the view calls go through the interface cast; each falls to nothing
 * or false when the plugin is absent.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.app.KeyChainProxy
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the startup-view plugin (the startup screen over the game). When the screen closes,
 * or when the build has no such plugin, the frame is set up and the game is told to start.
 */
object StartupViewPao {

    interface IStartupView {
        /** Shows the startup view; [onClose] runs when it closes. */
        fun launch(onClose: () -> Unit)

        /** Takes the startup view off the screen at once. */
        fun removeStartupView() {}

        /** Shows the startup screen as an activity (the warm start on return from background). */
        fun showStartupActivity() {}
    }

    /** Whether the home data should be refreshed (the app was in the background for an hour or more). */
    fun isNeedRefreshData(): Boolean =
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.StartupView), "isNeedRefreshData") == true

    /**
     * Forwarded by method name rather than through IStartupView, which declares no member for this
     * flag.
     */
    fun setNeedRefreshData(value: Boolean) {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.StartupView), "setNeedRefreshData", value)
    }

    fun showStartupActivity() {
        (BasePao.getPlugin(AppModuleName.StartupView) as? IStartupView)?.showStartupActivity()
    }

    fun removeStartupView() {
        (BasePao.getPlugin(AppModuleName.StartupView) as? IStartupView)?.removeStartupView()
    }

    fun launch() {
        val plugin = BasePao.getPlugin(AppModuleName.StartupView)
        if (plugin is IStartupView) {
            // startGame runs only once the plugin invokes onClose; if it never does, the game is
            // never told to start.
            plugin.launch { startGame() }
        } else {
            startGame()
        }
    }

    /**
     * The same two steps run in the same order on both launch paths: frame setup first, then the
     * game-start callbacks.
     */
    private fun startGame() {
        KeyChainProxy.frameInit()
        GameCallbackManager.callGameStart()
    }
}
