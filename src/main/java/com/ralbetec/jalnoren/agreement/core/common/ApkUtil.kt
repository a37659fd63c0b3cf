/*
 * Reads the installed package's int versionCode. A lookup failure of any kind gives 0, which
 * callers see as version zero.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context

/**
 * The app's version, to notice an app update.
 */
internal object ApkUtil {
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
