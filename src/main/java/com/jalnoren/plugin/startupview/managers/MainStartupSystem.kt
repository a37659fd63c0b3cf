/*
 * Startup system that turns on HotLoadingLogic's hot-start handling once its startup view is
 * shown; startupType is kept in phase, which starts at 1.
 */
package com.jalnoren.plugin.startupview.managers

/**
 * describe：开屏系统
 */
class MainStartupSystem(closeListen: () -> Unit) : BaseStartupSystem(closeListen) {
    private val closeListener2: () -> Unit = closeListen

    private var phase = 1

    override fun showStartupView() {
        super.showStartupView()
        //开启热启动
        HotLoadingLogic.hotLoadingEnabled = true
    }


    override var startupType: Int
        get() = phase
        set(startupType) {
            this.phase = startupType
        }

}
