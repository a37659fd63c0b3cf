/*
 * Coordinates the member-center login flow by deciding which dialog to show. show runs the base
 * setup, then, when the login has an activity, hands that activity to AutoLoginManager. The
 * manager receives this group's success, end and cancel handlers, with showSmsLogin as a fallback.
 * Each show method builds a member dialog, or the shared third-party bind dialog, on that
 * activity. It sets this group as the dialog's loginGroup so the dialog can call back here, then
 * shows it. Nothing is shown when login or its activity is null.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginGroup
import com.ralbetec.jalnoren.account.jalnoren.login.normal.BindThirdAccountDialog
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog

/**
 * Description：会员中心使用的登录弹窗层
 */
class MemberLoginGroup : BaseLoginGroup() {

    var loadingDialog: LoadingDialog? = null

    override fun show(login: Login) {
        super.show(login)
        login.activity?.let {
            // The function references hand this group's own methods to the manager as its
            // callbacks, so whatever the manager decides comes back through this group.
            AutoLoginManager.autoLogin(
                it,
                1,
                ::loginSucceed,
                ::loginEnd,
                ::loginCancel,
                ::showSmsLogin
            )
        }
    }

    /**
     * 第三方绑定手机号弹窗
     */
    override fun showThirdBind(data: ThirdLoginDataBean) {
        // The property is copied to a local first so the null check and the activity lookup act on
        // one stable value; every show method below repeats this pattern.
        val login = login
        login?.let {
            it.activity?.let { activity ->
                val bindThirdAccountDialog = BindThirdAccountDialog(activity, data)
                // Setting loginGroup before show means the dialog already has its group to route
                // results to once it is visible.
                bindThirdAccountDialog.loginGroup = this
                bindThirdAccountDialog.show()
            }
        }
    }

    /**
     * 展示短信校验弹窗
     */
    override fun showSmsCheck(phone: String) {
        val login = login
        login?.let {
            it.activity?.let { activity ->
                val dialog = MemberSmsCheckDialog(
                    activity,
                    phone
                )
                dialog.loginGroup = this
                dialog.show()
            }
        }
    }

    /**
     * 弹出登录弹窗
     */
    override fun showLogin() {
        val login = login
        login?.let {
            it.activity?.let { activity ->
                val dialog = MemberLoginDialog(
                    activity
                )
                dialog.loginGroup = this
                dialog.show()
            }
        }
    }

    /**
     * 弹出忘记密码弹窗
     */
    override fun showForgetPassword() {
        val login = login
        login?.let {
            it.activity?.let { activity ->
                val dialog = MemberForgetPasswordDialog(
                    activity
                )
                dialog.loginGroup = this
                dialog.show()
            }
        }
    }

    /**
     * 弹出短信登录弹窗
     */
    override fun showSmsLogin() {
        val login = login
        login?.let {
            it.activity?.let { activity ->
                val dialog = MemberLoginSmsDialog(
                    activity
                )
                dialog.loginGroup = this
                dialog.show()
            }
        }
    }
}
