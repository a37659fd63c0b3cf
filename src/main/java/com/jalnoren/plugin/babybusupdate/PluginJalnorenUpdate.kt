/*
 * Module that starts the update check in initSDK, after the base class's own setup, and passes
 * every other question to BBUpdateSystem. handleAppUpdate and launchJalnorenUpdate both open the
 * same update screen.
 */
package com.jalnoren.plugin.babybusupdate

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName

/**
 * The self-update plugin: checks the update server when the SDKs start; JalnorenUpdatePao calls
 * its public methods by name.
 */
class PluginJalnorenUpdate(context: Context) : AppModule<Any>(context) {

    override fun getModuleName(): String = AppModuleName.JalnorenUpdate

    override fun getModuleImpl(): Any = this

    override fun initSDK() {
        super.initSDK()
        BBUpdateSystem.postUpdateInfo()
    }

    fun isUpdate(): Boolean = BBUpdateSystem.hasUpdate()

    fun isForceUpdate(): Boolean = BBUpdateSystem.isForceUpdate()

    fun getUpdateDownloadStatus(): Int = BBUpdateSystem.getClickState()

    fun handleAppUpdate() = BBUpdateSystem.showUpdateActivity()

    fun launchJalnorenUpdate() = BBUpdateSystem.showUpdateActivity()
}
