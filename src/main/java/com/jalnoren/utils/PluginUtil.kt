package com.jalnoren.utils

import com.jalnoren.managers.BBPluginManager
import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * Finds a plugin's implementation by its AppModuleName; null when the build has no such plugin.
 */
object PluginUtil {

    /** The plugin's implementation, when the plugin is registered and its SDKs were allowed to start. */
    @JvmStatic
    fun getPlugin(name: String?): Any? {
        return if (AppModuleManager.get().isSDKInit) getPluginWithoutCheck(name) else null
    }

    /**
     * The plugin's implementation as registered, whether or not it has been started; a legacy
     * plugin (BBPluginManager) by its short name.
     */
    @JvmStatic
    fun getPluginWithoutCheck(name: String?): Any? {
        return AppModuleManager.get().getAppModule(name)?.moduleImpl ?: BBPluginManager.get().getPlugin(name)
    }
}
