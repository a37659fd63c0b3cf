/*
 * Login group used for style 4. show first tries an automatic login through AutoLoginManager,
 * whose callbacks either finish the flow or fall back to the SMS login dialog. Every show method
 * builds a themed dialog on the Login's activity, points the dialog's loginGroup back at this
 * group and shows it. If login or its activity is null, nothing is shown and no callback fires.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.activity

import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

class ActivityLoginGroup : BaseLoginGroup() {
    var loadingDialog: LoadingDialog? = null

    override fun show(login: Login) {
        super.show(login)

        // If the activity is already null, for example after Login.onEnd cleared it, auto login is
        // skipped entirely.
        login.activity?.apply {
            // The four lambdas run on success, end, cancel and fallback; only the fallback opens a
            // dialog, the SMS login one.
            AutoLoginManager.autoLogin(this, 5, {
                loginSucceed()
            }, {
                loginEnd()
            }, {
                loginCancel()
            }, {
                showSmsLogin()
            })
        }
    }

    /**
     * Hands the third-party login data to the bind dialog so it can link that account.
     */
    override fun showThirdBind(data: ThirdLoginDataBean) {
        login?.let {
            it.activity?.let { activity ->
                WorldActivityBindThirdAccountDialog(activity, data).apply {
                    loginGroup = this@ActivityLoginGroup
                }.show()
            }
        }
    }

    /**
     * The phone number is passed through so the check dialog can send and verify a code for it.
     */
    override fun showSmsCheck(phone: String) {
        login?.let {
            it.activity?.let { activity ->
                WorldActivitySmsCheckDialog(activity, phone).apply {
                    loginGroup = this@ActivityLoginGroup
                }.show()
            }
        }
    }

    override fun showLogin() {
        login?.let {
            it.activity?.let { activity ->
                WorldActivityLoginDialog(activity).apply {
                    loginGroup = this@ActivityLoginGroup
                }.show()
            }
        }
    }

    override fun showForgetPassword() {
        login?.let {
            it.activity?.let { activity ->
                WorldActivityForgetPasswordDialog(activity).apply {
                    loginGroup = this@ActivityLoginGroup
                }.show()
            }
        }
    }

    override fun showSmsLogin() {
        login?.let {
            it.activity?.let { activity ->
                WorldActivityLoginSmsDialog(activity).apply {
                    loginGroup = this@ActivityLoginGroup
                }.show()
            }
        }
    }
}
