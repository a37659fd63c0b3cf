/*
 * Supplies the plugin list passed into the agreement configuration. It prefers the Plugins
 * metadata value and otherwise builds one from the registered module names.
 */
package com.jalnoren.plugin.agreement.common

import android.text.TextUtils

import com.jalnoren.app.App
import com.ralbetec.jalnoren.baseservice.AppModuleManager

import java.util.Locale

/**
Description：辅助类
 */
object AgreementHelper {

    private const val META_DATA_KEY_PLUGINS = "Plugins"

    /**
     * 获取 plugins
     */
    fun getPlugins(): String {
        var plugins = App.get().METADATA.getString(META_DATA_KEY_PLUGINS, "")
        // Fallback example: modules plugin_Ad and plugin_Video build "|ad|video", and dropping the
        // leading separator gives "ad|video". With no modules the result is empty.
        if (TextUtils.isEmpty(plugins)) {
            val buffer = StringBuilder()
            val listModuleName = AppModuleManager.get().listAllAppModules()
            listModuleName.forEach {
                buffer.append("|")
                buffer.append(it.replace("plugin_", "").lowercase(Locale.getDefault()))
            }
            plugins = if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.substring(1)
            } else {
                buffer.toString()
            }
        }
        return plugins
    }

}
