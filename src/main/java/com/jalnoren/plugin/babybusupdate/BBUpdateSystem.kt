/*
 * Thin facade over UpdateInfoHandler for update checks, the update image, click handling and
 * force-update state. The force-update check is posted to the UI thread, and the update screen
 * opens only while the network is active and an update exists.
 */
package com.jalnoren.plugin.babybusupdate

import android.app.Activity
import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.plugin.babybusupdate.activity.UpdateActivity
import com.jalnoren.plugin.babybusupdate.data.UpdateInfoHandler
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.UIUtil

object BBUpdateSystem {
    fun postUpdateInfo() {
        UIUtil.runOnUiThread { UpdateInfoHandler.checkForceUpdate() }
    }

    fun getUpdateImage() = UpdateInfoHandler.getUpdateImage()

    fun startUpdate() {
        UpdateInfoHandler.clickUpdate()
    }

    fun getClickState() = UpdateInfoHandler.getClickState()

    fun hasUpdate() = UpdateInfoHandler.hasUpdate()

    fun isForceUpdate() = UpdateInfoHandler.isForceUpdate

    fun showUpdateActivity() {
        if (NetUtil.isNetActive() && UpdateInfoHandler.hasUpdate()) {
            // The current activity supplies the component context for the UpdateActivity intent.
            val currentAct: Activity = App.get().curActivity
            val intent = Intent()
            intent.setClass(currentAct, UpdateActivity::class.java)
            UIUtil.startActivityForResult(intent)
        }
    }
}
