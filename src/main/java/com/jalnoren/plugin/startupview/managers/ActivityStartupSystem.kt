/*
 * Activity-based startup screen with startupType 2. Showing handles local data with "1" and clears
 * HotLoadingLogic.paused; resuming sets it back to true.
 */
package com.jalnoren.plugin.startupview.managers

import com.jalnoren.plugins.pao.BBAdSystemPao

/**
 * 传统的activity开屏
 */
class ActivityStartupSystem(private val closeListen: () -> Unit) : BaseStartupSystem(closeListen) {

    override var startupType: Int = 2

    override fun showStartupView() {
        super.showStartupView()
        BBAdSystemPao.handleLocalData("1")
        //标记开屏已经展示
        HotLoadingLogic.paused = false
    }

    override fun resumeView() {
        super.resumeView()
        HotLoadingLogic.paused = true
    }

}
