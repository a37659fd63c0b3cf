/*
 * Records whether the app went through the normal launcher start, and can relaunch the splash
 * screen as a fresh task.
 */
package com.jalnoren.managers

import android.content.Intent
import com.jalnoren.app.App

/**
 * 当通过系统进行app后台重启时的逻辑处理
 */
class AppRestartBySystemManager {

    companion object {

        /** 是否通过点击桌面图标正常启动流程，在回调splash的OnShow后会赋值true */
        var isNormalStart = false

        fun splashOnShow() {
            isNormalStart = true
        }

        fun startSplashActivity() {
            try {
                // The splash class is looked up by name at runtime; if it is absent, the error is
                // only printed and nothing starts.
                val splashActivityClass =
                    Class.forName("com.ralbetec.jalnoren.SplashAct")
                val intent = Intent(App.get(), splashActivityClass)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                App.get().startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
