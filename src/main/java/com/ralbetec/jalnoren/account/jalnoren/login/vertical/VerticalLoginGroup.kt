/*
 * Coordinates the vertical-style login screens. show starts an automatic login attempt. Each show*
 * override opens one dialog (third-party binding, SMS check, member login, forgot-password or SMS
 * login) on the current activity. Every dialog gets this group assigned as its loginGroup before
 * it is shown. The openers read the inherited login, do nothing when it or its activity is null,
 * and build a new dialog instance on every call.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.vertical

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberForgetPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberLoginDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberLoginSmsDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberSmsCheckDialog
import com.ralbetec.jalnoren.account.jalnoren.login.normal.BindThirdAccountDialog
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

/**
 *@desc: 垂直样式 登录
 */
class VerticalLoginGroup : BaseLoginGroup() {

    /**
     * Static redirect consulted by every PatchProxy.proxy call below; when a call reports
     * supported, the method's own body is skipped.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    var loadingDialog: LoadingDialog? = null

    override fun show(login: Login) {
        if(PatchProxy.proxy(arrayOf(login), this, changeQuickRedirect, false, "show(Login)", arrayOf(Login::class.java), Void.TYPE).isSupported) {
            return
        }
        // The base show runs before the auto-login attempt is started.
        super.show(login)
        val activity = login.activity
        if (activity != null) {
            // The four callbacks are bound method references on this group, so every outcome the
            // manager reports lands back here; showSmsLogin is the last one.
            AutoLoginManager.autoLogin(activity, 1, this::loginSucceed
                    , this::loginEnd
                    , this::loginCancel,
                    this::showSmsLogin )
        }
    }



    /**
     * Opens the third-party binding dialog for the given login data, or silently does nothing
     * without a login or activity.
     */
    override fun showThirdBind(data: ThirdLoginDataBean) {
        if(PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, "showThirdBind(ThirdLoginDataBean)", arrayOf(ThirdLoginDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        login?.let {
            val activity = it.activity
            if (activity != null) {
                // apply sets loginGroup on the new dialog before show, so the dialog already has
                // its group when it appears.
                BindThirdAccountDialog(activity, data).apply {
                    loginGroup = this@VerticalLoginGroup
                    show()
                }
            }
        }
    }

    /**
     * Opens the SMS check dialog for the given phone number.
     */
    override fun showSmsCheck(phone: String) {
        if(PatchProxy.proxy(arrayOf(phone), this, changeQuickRedirect, false, "showSmsCheck(String)", arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        login?.let {
            val activity = it.activity
            if (activity != null) {
                // run is used instead of apply; inside it this is still the dialog and show's
                // result is discarded, so the effect matches the other openers.
                MemberSmsCheckDialog(activity, phone).run {
                    loginGroup = this@VerticalLoginGroup
                    show()
                }
            }
        }
    }

    /**
     * Opens a fresh member login dialog on each call; a dialog that is already open stays open.
     */
    override fun showLogin() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "showLogin()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        login?.let {
            val activity = it.activity
            if (activity != null) {
                MemberLoginDialog(activity).apply {
                    loginGroup = this@VerticalLoginGroup
                    show()
                }
            }
        }
    }

    /**
     * Opens the member forgot-password dialog, linked back to this group.
     */
    override fun showForgetPassword() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "showForgetPassword()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        login?.let {
            val activity = it.activity
            if (activity != null) {
                MemberForgetPasswordDialog(activity).apply {
                    loginGroup = this@VerticalLoginGroup
                    show()
                }
            }
        }
    }

    /**
     * Also passed to AutoLoginManager in show, so this path can be reached from automatic login as
     * well as from dialogs.
     */
    override fun showSmsLogin() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "showSmsLogin()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        login?.let {
            val activity = it.activity
            if (activity != null) {
                MemberLoginSmsDialog(activity).run {
                    loginGroup = this@VerticalLoginGroup
                    show()
                }
            }
        }
    }

}
