/*
 * Sets up one-key login by initialising the SDK through OneKeyManager, registering a
 * ShanyanLoginModule under "shanyanLogin", and then calling ShanyanLoginManager.init().
 */
package com.ralbetec.jalnoren.account.shanyan

import android.content.Context

import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager
import com.ralbetec.jalnoren.base.ModuleManager

object ShanyanLoginHelper {
    fun init(context: Context, debug: Boolean) {
        OneKeyManager.initSdk(context, debug)
        ModuleManager.addModule("shanyanLogin", ShanyanLoginModule())
        ShanyanLoginManager.init()
    }
}
