/*
 * Decides whether an advertiser can be used. All of its SDK classes must be loadable and its own
 * parameter check must pass. When either fails, a log line names the tag and the reason.
 * Subclasses list the class names and validate the config.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.BBLogUtil

abstract class BaseAdvertiserProxy(val tag: String, val adConfig: AdConfigItemBean) {

    private fun checkSdkExists(): Boolean {
        var classes: Array<String> = getSdkClassNames()
        try {
            for (cls in classes) {
                // Passing false loads the class without initializing it. The first missing class
                // throws, so the whole check returns false. An empty list returns true.
                Class.forName(cls, false, App.get().getClassLoader())
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 检测是否可用
     */
    fun isAvailable(): Boolean {
        if (!checkSdkExists()) {
            BBLogUtil.baAd("PluginBannerManager " + tag + ":广告sdk不存在")
            return false
        }
        if(!checkParams()){
            BBLogUtil.baAd("PluginBannerManager " + tag + ":广告参数不正确")
            return false
        }
        return true
    }

    /**
     * 各自广告自己检测广告参数是否合法
     */
    abstract fun checkParams(): Boolean

    /**
     * 广告sdk需要存在的类名
     */
    abstract fun getSdkClassNames(): Array<String>
}
