/*
 * Drives the normal login flow by opening one dialog at a time on the current login's activity.
 * show first runs the base class's show, then asks AutoLoginManager for an automatic login,
 * routing its four outcomes to loginSucceed, loginEnd, loginCancel and showSmsLogin. Each show
 * method builds its dialog, hands it this group as loginGroup and shows it. When login or its
 * activity is null, nothing appears.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

class NormalLoginGroup : BaseLoginGroup() {

    override fun show(login: Login) {
        super.show(login)
        login.activity?.let {
            // The fourth callback falls back to the SMS login dialog rather than the password
            // login dialog.
            AutoLoginManager.autoLogin(
                it, 1,
                { loginSucceed() },
                { loginEnd() },
                { loginCancel() },
                { showSmsLogin() })
        }
    }

    override fun showThirdBind(data: ThirdLoginDataBean) {
        login?.activity?.let {
            val dialog = BindThirdAccountDialog(it, data)
            dialog.loginGroup = this
            dialog.show()
        }
    }

    override fun showSmsCheck(phone: String) {
        login?.activity?.let {
            val dialog = SmsCheckDialog(it, phone)
            dialog.loginGroup = this
            dialog.show()
        }
    }

    override fun showLogin() {
        login?.activity?.let {
            val dialog = LoginDialog(it)
            dialog.loginGroup = this
            dialog.show()
        }
    }

    override fun showForgetPassword() {
        login?.activity?.let {
            val dialog = ForgetPasswordDialog(it)
            dialog.loginGroup = this
            dialog.show()
        }
    }

    override fun showSmsLogin() {
        login?.activity?.let {
            val dialog = LoginSmsDialog(it)
            dialog.loginGroup = this
            dialog.show()
        }
    }
}
