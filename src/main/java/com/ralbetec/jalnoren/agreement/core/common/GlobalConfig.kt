/*
 * Holds the agreement module's process-wide settings: the context and AgreementConfig passed to
 * init, plus the app name and package name resolved at that point. The getters read nested config
 * fields and fall back to fixed defaults when init has not run or a field is null. The user-info
 * switch is kept in SpUtil storage rather than in the config.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.base.BBHelper

object GlobalConfig {
    @JvmField val instance = this

    private var appContext: Context? = null
    private var config: AgreementConfig? = null
    var appName: String = ""
    var packageName: String = ""

    /**
     * Call before the getters are used. Until then they return defaults, and appName and
     * packageName stay empty.
     */
    fun init(context: Context, config: AgreementConfig) {
        this.appContext = context
        this.config = config
        this.appName = readAppNameResource(context)
        this.packageName = BBHelper.getPackageName()
    }

    fun getContext(): Context? = appContext

    fun setContext(context: Context?) {
        appContext = context
    }

    /**
     * Looks up the resource named app_name in the context's own package. If that name is not
     * found, getIdentifier returns 0 and getString throws.
     */
    private fun readAppNameResource(context: Context): String {
        val string = context.getString(
            context.resources.getIdentifier(
                "app_name",
                "string",
                context.packageName
            )
        )
        return string
    }

    //是否debug
    fun isDebugApp(): Boolean {
        return BBHelper.isDebugApp()
    }

    //屏幕高度
    fun getScreenHeight(): Int {
        // Without phone info, the height defaults to 1080 and the width to 1920.
        return config?.phoneInfo?.height ?: 1080
    }

    //屏幕宽度
    fun getScreenWidth(): Int {
        return config?.phoneInfo?.width ?: 1920
    }

    //插件
    fun getPlugins(): String {
        return config?.appInfo?.plugins ?: ""
    }

    //是否允许自动获取用户的个人信息
    fun isUserInfoEnabled(): Boolean {
        // Stored under ENABLE_USER_INFO in SpUtil, so the value survives restarts. It is false
        // until set.
        return SpUtil.getBoolean("ENABLE_USER_INFO", false)
    }

    //设置是否允许自动获取用户的个人信息
    fun setUserInfoEnabled(enable: Boolean) {
        SpUtil.putBoolean("ENABLE_USER_INFO", enable)
    }

    //某个权限是否允许
    fun isPermissionAllowed(permission: String): Boolean {
        // With no config or listener, every permission counts as allowed.
        return config?.agreementInfoListener?.canRequestPermission(permission) ?: true
    }

    //渠道标识
    fun getChannel(): String {
        return config?.appInfo?.channel ?: ""
    }

    //组别
    fun getGroupType(): Int {
        // Defaults to 1. UrlUtil chooses its base URL from this value.
        return config?.appInfo?.groupType ?: 1
    }

    //证书类型
    fun getCertType(): String {
        return config?.appInfo?.certType ?: ""
    }

    //公司标识
    fun getCompanySign(): String {
        return config?.appInfo?.companySign ?: ""
    }

    //自定义刘海屏高度
    fun getNotchScreenHeight(): Int {
        // Returns 0 when no listener supplies a notch height.
        return config?.agreementInfoListener?.notchScreenHeight ?: 0
    }
}
