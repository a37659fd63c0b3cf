/*
 * Passes shutdown-page carousel requests and reads to the "CustomShutdown" plugin, with getData
 * falling back to an empty string when no plugin is found.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICustomShutdown
import com.jalnoren.utils.PluginUtil

/**
 * 描述：关机页广告轮播数据调度层
 */
object CustomShutdownPao {

    private const val pluginName = "CustomShutdown"

    fun getPlugin(): ICustomShutdown? {
        // Unlike BannerManagerPao, exceptions from the lookup or cast are not caught and reach the
        // caller.
        return PluginUtil.getPlugin(pluginName) as ICustomShutdown?
    }

    /**
     * 请求广告轮播数据
     */
    fun requestData() {
        getPlugin()?.requestData()
    }

    /**
     * 获取广告轮播数据
     */
    fun getData(): String {
        return getPlugin()?.getData() ?: ""
    }
}
