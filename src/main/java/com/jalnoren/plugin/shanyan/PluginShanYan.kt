/*
 * Hooks the one-key login SDK into the app's module system, serving itself as the IShanYan
 * implementation. initSDK stops outside the main process or for a domestic-channel international
 * build; otherwise it starts the login helper, builds the debug widgets and sets the flag. Each
 * foreground switch prefetches phone info.
 */
package com.jalnoren.plugin.shanyan

import com.ralbetec.jalnoren.base.ModuleManager
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.shanyan.manager.OneKeyDebugManager
import com.jalnoren.plugins.interfaces.IShanYan
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginHelper
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl

/**
 * 创建闪验组件
 */
class PluginShanYan(context: Context) : AppModule<IShanYan>(context), IShanYan {

    private var initialized = false

    override fun getModuleName(): String = AppModuleName.ShanYan

    override fun desc(): String = "闪验组件"

    override fun initSDK() {
        // Base setup runs before both guards, so every process and channel gets it.
        super.initSDK()

        if(App.get().isMainProcess.not()) return

        if (ApkUtil.isDomesticChannelInternationalApp()) return

        // The login SDK registers its module once per process (a second registration throws).
        if (!ModuleManager.contain("shanyanLogin")) ShanyanLoginHelper.init(App.get(), App.get().debug)
        OneKeyDebugManager.createDebugWidgets()  // 测试弹窗
        initialized = true
    }

    override fun getModuleImpl(): IShanYan = this

    override fun onAppForeground() {
        super.onAppForeground()
        // Not gated by initialized; this also runs when initSDK returned early.
        ShanyanLoginImpl.getPhoneInfo()
    }

}
