/*
 * The disabled flag is a stored string: anything but "1", including the empty default, keeps
 * reporting on, and disableSynAccount sets it to "1". sendSynAnalysis does not read the flag, so
 * checking isSynAccountAnalysis is up to its callers.
 */
package com.ralbetec.jalnoren.account.jalnoren.analysis

import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Account sync analytics: the result of checking a synced account is reported until a user logs
 * in on this device (disableSynAccount), then no more.
 */
object AccountSdkAnalytics {
    private const val SYN_ACCOUNT = "account_syn_result"
    private const val SYN_ACCOUNT_DISABLED = "SYN_ACCOUNT_DISABLED"

    fun isSynAccountAnalysis(): Boolean {
        return "1" != SpUtil.getInstance().getString(SYN_ACCOUNT_DISABLED, "", true)
    }

    fun disableSynAccount() {
        SpUtil.getInstance().putString(SYN_ACCOUNT_DISABLED, "1", true)
    }

    fun sendSynAnalysis(isAccountEach: Boolean, result: String) {
        // isAccountEach picks which of the two labels is sent as the target; result goes along as
        // the extra value.
        AiolosAnalysisManager.getInstance().recordEvent(SYN_ACCOUNT, if (isAccountEach) "无手机号" else "有手机号", result)
    }
}
