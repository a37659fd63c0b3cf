/*
 * Registers a module that returns itself as its implementation and reports the SigmobSdk module
 * name as both its name and its description.
 */
package com.jalnoren.plugin.sigmobsdk

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName

class PluginSigmobSdk(context: Context) : AppModule<Any>(context) {
    override fun getModuleName(): String {
        return AppModuleName.SigmobSdk
    }

    override fun getModuleImpl(): Any? {
        return this
    }

    override fun desc(): String {
        return AppModuleName.SigmobSdk
    }
}
