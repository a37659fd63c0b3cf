/*
 * Queries and triggers app updates on the JalnorenUpdate plugin by method name; @JvmStatic lets
 * Java call these as static methods on JalnorenUpdatePao.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the JalnorenUpdate plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
object JalnorenUpdatePao {
    /**
     * == true holds only for a Boolean true result, so null or any other type gives false;
     * isForceUpdate follows the same rule.
     */
    @JvmStatic fun isUpdate(): Boolean = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.JalnorenUpdate), "isUpdate") == true
    @JvmStatic fun isForceUpdate(): Boolean = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.JalnorenUpdate), "isForceUpdate") == true
    /**
     * A result that is not an Int, null included, reads as 0, so 0 can mean the plugin's status 0
     * or no plugin at all.
     */
    @JvmStatic fun getUpdateDownloadStatus(): Int = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.JalnorenUpdate), "getUpdateDownloadStatus") as? Int ?: 0
    @JvmStatic fun launchJalnorenUpdate() {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.JalnorenUpdate), "launchJalnorenUpdate")
    }
    @JvmStatic fun handleAppUpdate() {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.JalnorenUpdate), "handleAppUpdate")
    }
}
