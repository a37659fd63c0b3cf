/*
 * Holds account-wide settings and two persisted flags that can be read once. Each flag is a
 * boolean stored in SpUtil under its own key. The set method writes the flag, and the matching
 * is-method reads it with a default of false, clearing it afterwards when asked so that a true is
 * reported only once.
 */
package com.ralbetec.jalnoren.account.jalnoren

import com.ralbetec.jalnoren.account.core.utils.SpUtil

object JalnorenAccountConfig {
    //是否在SDCard中保存数据
    var writeSDCard = false

    //策略id
    const val platform = "2"

    //用户登陆接口最大尝试次数
    const val MAX_CHECKUSER_COUNT = 3

    //用户登陆接口时间间隔（毫秒）
    const val CHECKUSER_DELAYED: Long = 1000

    //网络请求-异常错误
    const val NETWORK_ERROR = 0

    //网络请求-登录过期错误
    const val LOGIN_HAS_EXPIRED_ERROR = 1

    const val LOGIN_HAS_EXPIRED_KEY = "LOGIN_HAS_EXPIRED_KEY"

    const val ACCOUNT_EACH_KEY = "ACCOUNT_EACH_KEY"

    /**
     * 保存当前登录过期的状态
     * @param cleanState true保存，false清除
     */
    fun setLoginHasExpired(cleanState: Boolean) {
        SpUtil.getInstance().putBoolean(LOGIN_HAS_EXPIRED_KEY, cleanState)
    }

    /**
     * 获取当前登录过期的状态
     * @param cleanState true获取后清除，false不清除
     */
    fun isLoginHasExpired(cleanState: Boolean): Boolean {
        // A key that was never written reads as false.
        val loginExpired = SpUtil.getInstance().getBoolean(LOGIN_HAS_EXPIRED_KEY, false)

        // The flag is cleared only when it was true and cleanState is set. For example,
        // isLoginHasExpired(true) returns true once and false on the next call, and a stored false
        // is never rewritten.
        if (loginExpired && cleanState) {
            setLoginHasExpired(false)
        }

        return loginExpired
    }

    /**
     * 保存当前需要强制拉起登录的状态
     * @param cleanState true保存，false清除
     */
    fun setAccountEach(cleanState: Boolean) {
        SpUtil.getInstance().putBoolean(ACCOUNT_EACH_KEY, cleanState)
    }

    /**
     * 获取当前是否需要登录的状态
     * @param cleanState true获取后清除，false不清除
     */
    fun isAccountEach(cleanState: Boolean): Boolean {
        // This uses the same read-and-clear pattern as isLoginHasExpired, applied to
        // ACCOUNT_EACH_KEY.
        val loginExpired = SpUtil.getInstance().getBoolean(ACCOUNT_EACH_KEY, false)

        if (loginExpired && cleanState) {
            setAccountEach(false)
        }

        return loginExpired
    }
}
