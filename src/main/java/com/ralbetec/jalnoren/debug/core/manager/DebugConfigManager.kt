/*
 * Decides whether the debug system is active by reading system properties through the getprop
 * shell command and switches stored through SpUtil. Both mode checks compare one property's value
 * with "all" or with the app's package name. getCurrentDebugModel picks which stored switch to
 * read based on whether the build is a debug package.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Application
import android.text.TextUtils
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 不依赖于其他manager的存在
 */
object DebugConfigManager {
    private const val DEBUG = "debug.jalnoren.app"
    private const val AUTO = "debug.jalnoren.auto"

    const val KEY_NETWORK_REQUEST = "KEY_NETWORK_REQUEST"
    const val KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL"
    const val KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL"

    /**
     * 判断当前是否处于调试模式
     * @param packageName App包名
     * @return true:允许初始化 false:不允许初始化
     */
    fun isDebugMode(packageName: String): Boolean {
        val prop = getProp(DEBUG)
        // TextUtils.equals accepts null, so a missing property or a failed read gives false; "all"
        // or an exact package-name match gives true.
        return TextUtils.equals(prop, "all") || TextUtils.equals(prop, packageName)

    }

    /**
     * 判断是否自动化测试模式
     * @param packageName App包名
     * @return true:自动化测试
     */
    fun isAutoDebugMode(packageName: String): Boolean {
        val prop = getProp(AUTO)
        return TextUtils.equals(prop, "all") || TextUtils.equals(prop, packageName)
    }

    /**
     * 默认都是开发模式，获取当前是开发模式还是生产模式
     * 有可能开发模式关闭，生产模型打开
     */
    fun getCurrentDebugModel(debugPackage: Boolean): Boolean {
        // In a debug package the stored switch is inverted, so its default of false yields true;
        // in a release package the default of false yields false.
        return if (debugPackage) {
            !SpUtil.getSwitch(KEY_DEBUG_MODEL, false)
        } else SpUtil.getSwitch(KEY_RELEASE_MODEL, false)
    }

    private fun getProp(name: String): String? {
        var input: BufferedReader? = null
        try {
            // Only the first line of the command's output is returned, and an IOException makes
            // the result null.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (e: IOException) {
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    fun getActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {}

}
