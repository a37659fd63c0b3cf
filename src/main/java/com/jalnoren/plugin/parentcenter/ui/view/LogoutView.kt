/*
 * Lets a presenter get a Context from the dialog, show a loading message and report the outcome.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import android.content.Context

/** A confirm dialog of the parent center (log-out or delete). */
interface LogoutView : BaseView {
    fun getCurrentContext(): Context
    fun showLoading(msg: String)
    fun logoutSuccess()
    fun logoutFail(msg: String)
}
