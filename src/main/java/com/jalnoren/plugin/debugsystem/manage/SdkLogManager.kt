/*
 * Singleton that keeps SdkLogBean entries in a lazily created list; addLog appends one per call,
 * including duplicates.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.bean.SdkLogBean

object SdkLogManager {

    fun addLog(name: String, version: String, status: String) {
        data.add(SdkLogBean(name,version,status))
    }

    val data: MutableList<SdkLogBean> by lazy { mutableListOf<SdkLogBean>() }

}
