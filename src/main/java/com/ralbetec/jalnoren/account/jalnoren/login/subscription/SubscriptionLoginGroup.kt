/*
 * Drives the subscription login flow: show first runs the base setup, then asks AutoLoginManager
 * to try automatic login for the login's activity. Member functions go to it as callbacks, and
 * showSmsLogin is one of them, so AutoLoginManager can open the SMS dialog. Every other show
 * method follows the same steps: if the current login still has an activity, build a new dialog,
 * set its loginGroup to this group and show it.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

class SubscriptionLoginGroup: BaseLoginGroup() {

    var loadingDialog: LoadingDialog ?= null

    /**
     * super.show runs before auto login starts; with no activity, nothing further happens and no
     * callback is ever invoked.
     */
    override fun show(login: Login) {
        super.show(login)
        login.activity?.let {
            // Passes the activity, the literal 3 and four callbacks in this order: succeed, end,
            // cancel, and showSmsLogin.
            AutoLoginManager.autoLogin(
                it,
                3,
                ::loginSucceed,
                ::loginEnd,
                ::loginCancel,
                ::showSmsLogin)
        }
    }

    /**
     * The bind dialog gets the third-party data unchanged; the variable name does not match the
     * dialog type.
     */
    override fun showThirdBind(data: ThirdLoginDataBean) {
        login?.activity?.let {
            val loginSmsDialog = WorldBindThirdAccountDialog(it, data)
            loginSmsDialog.loginGroup = this
            loginSmsDialog.show()
        }
    }

    /**
     * The phone string is forwarded as given, with no check here.
     */
    override fun showSmsCheck(phone: String) {
        login?.activity?.let {
            val worldSmsCheckDialog = WorldSmsCheckDialog(it, phone)
            worldSmsCheckDialog.loginGroup = this
            worldSmsCheckDialog.show()
        }
    }

    /**
     * A new dialog is created on each call, so repeated calls stack separate dialogs.
     */
    override fun showLogin() {
        login?.activity?.let {
            val worldLoginDialog = WorldLoginDialog(it)
            worldLoginDialog.loginGroup = this
            worldLoginDialog.show()
        }
    }

    override fun showForgetPassword() {
        login?.activity?.let {
            val worldForgetPasswordDialog = WorldForgetPasswordDialog(it)
            worldForgetPasswordDialog.loginGroup = this
            worldForgetPasswordDialog.show()
        }
    }

    override fun showSmsLogin() {
        login?.activity?.let {
            val worldLoginSmsDialog = WorldLoginSmsDialog(it)
            worldLoginSmsDialog.loginGroup = this
            worldLoginSmsDialog.show()
        }
    }

}
