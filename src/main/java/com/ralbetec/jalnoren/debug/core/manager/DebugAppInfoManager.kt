/*
 * Builds the "应用信息" debug page by creating it through DebugSystemManager.debugPageControl and then
 * filling three groups in a fixed order: basic app, device and memory facts, then requested
 * permissions and activities, then application meta-data. Values come from
 * DebugSystemHelper.getCustomParams() and the app's PackageManager, and are read once when the
 * page is built. The permission and meta-data builders create their group first and then add
 * widgets on the page object itself rather than on the returned group. Lookup failures are printed
 * and skipped, so a group can end up empty.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.content.pm.PackageManager
import android.os.Build
import com.ralbetec.jalnoren.debug.base.DebugSystemManager
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.widget.WidgetBlank
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair
import com.ralbetec.jalnoren.debug.base.widget.WidgetText
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper

object DebugAppInfoManager {
    /**
     * 初始化默认数据
     */
    fun initDefaultPage() {
        //应用信息
        val page =
            DebugSystemManager.debugPageControl.createDebugWidgetPage("应用信息")
        //基础信息
        createBasicInfoCommandGroup(page)
        //权限信息
        createPermissionInfoCommandGroup(page)
        //读取APP级别的metadata
        createMetaDataCommandGroup(page)
    }

    /**
     * Memory figures are converted from bytes to whole megabytes with integer division, so they
     * are truncated rather than rounded.
     */
    private fun createBasicInfoCommandGroup(debugWidgetPage: IDebugWidgetPage) {
        // A single Runtime handle is read as the page is built, so every memory line is a snapshot
        // from that moment and never refreshes.
        val runtime = Runtime.getRuntime()
        debugWidgetPage.createDebugWidgetGroup("基础信息", 240)
            .addWidget(WidgetTitle("应用信息"))
            .addWidget(
                WidgetPair(
                    "应用名称",
                    DebugSystemHelper.getCustomParams().packageName
                )
            )
            .addWidget(WidgetPair("应用渠道", DebugSystemHelper.getCustomParams().channel))
            .addWidget(WidgetPair("版本号", DebugSystemHelper.getCustomParams().versionName))
            .addWidget(WidgetBlank())
            .addWidget(WidgetTitle("设备信息"))
            .addWidget(WidgetPair("手机型号", Build.MANUFACTURER.replace(" ", "")))
            .addWidget(WidgetBlank())
            .addWidget(WidgetTitle("内存信息"))
            .addWidget(
                WidgetPair(
                    "最大可用内存",
                    (runtime.maxMemory() / (1024 * 1024)).toString() + "M"
                )
            )
            .addWidget(
                WidgetPair(
                    "当前可用内存",
                    (runtime.totalMemory() / (1024 * 1024)).toString() + "M"
                )
            )
            .addWidget(
                WidgetPair(
                    "当前空闲内存",
                    (runtime.freeMemory() / (1024 * 1024)).toString() + "M"
                )
            )
            .addWidget(
                WidgetPair(
                    "当前已使用内存",
                    ((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)).toString() + "M"
                )
            )
    }

    /**
     * Permissions and activities are fetched with two separate getPackageInfo calls, each with its
     * own flag.
     */
    private fun createPermissionInfoCommandGroup(debugWidgetPage: IDebugWidgetPage) {

        // The returned group is not kept; the widgets below are added through the page after this
        // group is created.
        debugWidgetPage.createDebugWidgetGroup("应用配置信息", 370)
        val packageManager = DebugSystemHelper.getCustomParams().app.packageManager
        try {
            val packageInfo =
                packageManager.getPackageInfo(DebugSystemHelper.getCustomParams().packageName, PackageManager.GET_PERMISSIONS)
            val permissions = packageInfo.requestedPermissions
            // When the app requests no permissions, the array is null or empty, and neither the
            // title nor any entries are added.
            if (null != permissions && permissions.isNotEmpty()) {
                debugWidgetPage.addWidget(WidgetTitle("权限信息"))
                for (permission in permissions) {
                    debugWidgetPage.addWidget(WidgetText(permission))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This lookup has its own try block, so a failure while reading permissions does not stop
        // the activity list from being shown.
        try {
            val packageInfo =
                packageManager.getPackageInfo(DebugSystemHelper.getCustomParams().packageName, PackageManager.GET_ACTIVITIES)
            val activities = packageInfo.activities
            if (null != activities && activities.isNotEmpty()) {
                debugWidgetPage.addWidget(WidgetTitle("activity信息"))
                for (info in activities) {
                    debugWidgetPage.addWidget(WidgetText(info.name))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createMetaDataCommandGroup(debugWidgetPage: IDebugWidgetPage) {
        debugWidgetPage.createDebugWidgetGroup("MetaData", 200)
        val packageManager = DebugSystemHelper.getCustomParams().app.packageManager
        try {
            val appInfo =
                packageManager.getApplicationInfo(
                    DebugSystemHelper.getCustomParams().packageName,
                    PackageManager.GET_META_DATA
                )
            // When the manifest declares no meta-data, metaData is null and keySet() throws; the
            // catch below swallows this and leaves the group with no entries.
            val metaData = appInfo.metaData
            for (data in metaData.keySet()) {
                val value = metaData[data]
                // value.toString() on a null entry yields the text "null" rather than throwing.
                debugWidgetPage.addWidget(WidgetPair(data, value.toString()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
