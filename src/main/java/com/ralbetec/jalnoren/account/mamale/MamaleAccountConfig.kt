/*
 * Holds constants for the account module and two persisted flags, stored as booleans in SpUtil
 * under LOGIN_HAS_EXPIRED_KEY and ACCOUNT_EACH_KEY. Each flag's reader works as a read-once check:
 * with cleanState true, a stored true is returned and reset to false in the same call. A second
 * read then sees false until the flag is set again.
 */
package com.ralbetec.jalnoren.account.mamale

import com.ralbetec.jalnoren.account.core.utils.SpUtil

/**
 * Description:配置
 */
object MamaleAccountConfig {
    const val platform="2"
    /**
     * 接口统一错误码
     */
    const val NETWORK_ERROR = 0
    const val LOGIN_HAS_EXPIRED_ERROR = 1

    /**用来确定token是否过期的key*/
    const val LOGIN_HAS_EXPIRED_KEY = "LOGIN_HAS_EXPIRED_KEY"

    /**
     * 重新检查用户是否过期时间间隔
     */
    const val CHECKUSER_DELAYED: Long = 1000

    /**
     * 最大重新检查用户次数
     */
    const val MAX_CHECKUSER_COUNT = 3

    /**保存用户是否选择设备下线*/
    const val ACCOUNT_EACH_KEY = "ACCOUNT_EACH_KEY"

    /**
     * The parameter is the value written, not a request to clear; the default true raises the
     * flag.
     */
    fun setLogHasExpired(cleanState: Boolean = true) {
        SpUtil.getInstance().putBoolean(LOGIN_HAS_EXPIRED_KEY, cleanState)
    }

    fun isLogHasExpired(cleanState: Boolean = true): Boolean {
        val isExpired = SpUtil.getInstance().getBoolean(LOGIN_HAS_EXPIRED_KEY, false)
        // Example: with true stored, isLogHasExpired() returns true and writes false.
        // isLogHasExpired(false) returns true and leaves it stored.
        if (isExpired && cleanState) setLogHasExpired(false)
        return isExpired
    }

    /**
     * 保存用户选择设备下线
     */
    fun setAccountEach(cleanState: Boolean = true) {
        SpUtil.getInstance().putBoolean(ACCOUNT_EACH_KEY, cleanState)
    }

    /**
     * 获取用户选择设备下线
     */
    fun isAccountEach(cleanState: Boolean = true): Boolean {
        // Same read-and-reset pattern as isLogHasExpired, applied to ACCOUNT_EACH_KEY.
        val isExpired = SpUtil.getInstance().getBoolean(ACCOUNT_EACH_KEY, false)
        if (isExpired && cleanState) setAccountEach(false)
        return isExpired
    }
}
