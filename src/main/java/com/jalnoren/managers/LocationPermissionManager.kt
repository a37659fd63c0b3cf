/*
 * Decides whether to show the coarse location permission prompt, at most once per app version.
 * launch counts distinct days in shared preferences, while check posts a delayed attempt that
 * prompts only when that count reaches a configured interval. Saving a prompt records the version
 * name and resets the day count, which also stops launch from counting until the version changes.
 */
package com.jalnoren.managers

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.PermissionBean
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.ExtendPermissonUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.util.Date

object LocationPermissionManager {

    /**
     * 是否请求过权限
     */
    private val isRequestedPermissions: Boolean
        get() {
            // The stored version name is compared with the current one, so after an update this
            // turns false and prompting can happen again.
            val permissionVersion = SpUtil.getString("REQUEST_PERMISSION_LOCATION_VERSION", "")
            if (!TextUtils.isEmpty(permissionVersion)) {
                return TextUtils.equals(permissionVersion, App.get().versionName)
            }
            return false
        }

    /**
     * 请求定位权限
     */
    private fun requestLocationPermission() {
        //小于6.0不处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        //国际化版本不处理
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        //已弹过权限框的版本不弹框
        if (isRequestedPermissions) {
            return
        }
        val app = App.get()
        // With no current activity the attempt ends without prompting.
        val activity: Activity? = app.curAct
        if (activity != null) {
            val permission = PermissionBean.ALL_ACCESS_COARSE_LOCATION
            val permissionList =
                ExtendPermissonUtil.getManifestPermissionsNoCheck(activity)
            if (permissionList != null && !permissionList.isEmpty()) {
                if (permissionList.contains(permission)) {
                    val permissionResult = activity.checkSelfPermission(permission)
                    //没有权限产品要求弹框
                    if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        // A missing REQUEST_LOCATION_SPACE value disables the prompt; a
                        // non-numeric one is treated as 0, which disables it as well.
                        val permissionSpace =
                            SpUtil.getString("REQUEST_LOCATION_SPACE", null)
                        if (TextUtils.isEmpty(permissionSpace)) {
                            return
                        }
                        var space: Int
                        try {
                            space = permissionSpace.toInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            space = 0
                        }
                        //未配置间隔天数不弹框
                        if (space <= 0) {
                            return
                        }
                        val permissionDay =
                            SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
                        LogUtil.e(
                            "LocationPermissionManager",
                            "requestLocationPermission:$permissionDay : $space"
                        )
                        // For example, with an interval of 3 the prompt waits until launch has
                        // counted three separate days.
                        if (permissionDay < space) {
                            return
                        }
                        // The version is saved before the system dialog opens, so a later check in
                        // the same version returns early whatever the user chooses.
                        saveIsRequestedPermission()
                        activity.requestPermissions(arrayOf<String?>(permission), 7008)
                    }
                }
            }
        }
    }

    /**
     * 记录当前版本已请求过定位权限
     */
    private fun saveIsRequestedPermission() {
        SpUtil.putString(
            "REQUEST_PERMISSION_LOCATION_VERSION",
            App.get().versionName
        )
        SpUtil.putInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
    }

    /**
     * 检测
     */
    fun check() {
        // The attempt is deferred by 500 ms, and the current activity is read only when it runs.
        UIUtil.postTaskDelay(Runnable {
            requestLocationPermission()
        }, 500)
    }

    /**
     * 跟踪
     */
    fun launch() {
        if (isRequestedPermissions) {
            return
        }
        val permissionTime =
            SpUtil.getLong("REQUEST_PERMISSION_LOCATION_TIME", 0L)
        // Only when the stored timestamp is not on the same day as now, per DateUtil.isSameDay, is
        // the time refreshed and the day count raised by one.
        if (!DateUtil.isSameDay(Date(permissionTime))) {
            SpUtil.putLong(
                "REQUEST_PERMISSION_LOCATION_TIME", System.currentTimeMillis()
            )
            val permissionDay =
                SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0)
            SpUtil.putInt("REQUEST_PERMISSION_LOCATION_DAY", permissionDay + 1)
        }
    }
}
