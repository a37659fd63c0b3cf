/*
 * Each method records one fixed event name through the Aiolos manager, passing source as the
 * target and location as the extra value, nulls included. The three methods differ only in the
 * event name.
 */
package com.ralbetec.jalnoren.account.jalnoren.analysis

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/** Login screen analytics: shown, closed and succeeded, each with where the login came from. */
object LoginAnalytics {
    private const val LOGIN_EXPOSURE = "account_login_exposure"
    private const val LOGIN_CLOSE = "account_login_close"
    private const val LOGIN_SUCCESS = "account_login_success"

    fun sendLoginExposure(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_EXPOSURE, source, location)
    }

    fun sendLoginClose(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_CLOSE, source, location)
    }

    fun sendLoginSuccess(source: String?, location: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_SUCCESS, source, location)
    }
}
