/*
 * Builds the list of runtime permissions to request. It reads the permissions the app manifest
 * declares and drops any the configured listener disallows. It keeps only storage, coarse
 * location, audio recording and phone state. The caller can then strip the ones already granted.
 * Both public methods need GlobalConfig to hold a context, or they return null or leave the list
 * untouched.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

internal object PermissionUtil {
    /**
     * 获取应用注册的权限
     */
    @Suppress("DEPRECATION")
    private fun getRequestedPermissions(context: Context): ArrayList<String>? {
        // Any exception returns null. That includes a failed package lookup, or addAll receiving a
        // null array when nothing is declared.
        val packageManager = context.packageManager
        return try {
            val permissions = ArrayList<String>()
            val requestedPermissions =
                packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            permissions.addAll(requestedPermissions)
            return permissions
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取应用需要运行时权限
     */
    fun getRequiredPermissions(): ArrayList<String>? {
        // Returns null when there is no context or no declared permission. It returns an empty
        // list when none pass the filters, so callers must handle both.
        if (GlobalConfig.getContext() == null) {
            return null
        }
        val permissions = ArrayList<String>()
        //应用程序注册的权限
        val requestedPermissions = getRequestedPermissions(GlobalConfig.getContext()!!)
        if (requestedPermissions == null || requestedPermissions.isEmpty()) {
            return null
        }
        for (requestedPermission in requestedPermissions) {
            //判断是否允许
            if (!GlobalConfig.isPermissionAllowed(requestedPermission)) {
                continue
            }
            //存储权限合并成一个
            when (requestedPermission) {
                // Read and write storage collapse into one entry, and whichever the manifest lists
                // first is kept. For example, READ followed by WRITE yields only READ.
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        continue
                    } else if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        continue
                    }
                }
                // These three are added unchanged. The else branch skips every other permission.
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                -> {
                }
                else -> continue
            }
            //新增
            permissions.add(requestedPermission)
        }
        return permissions
    }

    /**
     * 移除已经授权的权限
     */
    fun removeGrantedPermissions(permissions: ArrayList<String>): ArrayList<String> {
        // Removes granted entries in place through the iterator and returns the same list. With no
        // context, the list comes back unchanged.
        GlobalConfig.getContext()?.let {
            val iterator = permissions.iterator()
            while (iterator.hasNext()) {
                val permission = iterator.next()
                if (it.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    iterator.remove()
                }
            }
        }
        return permissions
    }
}
