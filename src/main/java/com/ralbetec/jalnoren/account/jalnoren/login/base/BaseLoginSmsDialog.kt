/*
 * Handles login by SMS code, sending of SMS codes and third-party login for a dialog. It calls the
 * business objects with success and failure callbacks and answers each outcome with toasts, the
 * loading dialog and the base dialog's login hooks. When a third-party account is authorised but
 * not yet bound, this dialog closes and auto login is tried. If auto login succeeds, the account
 * is bound; the last auto-login callback shows the bind dialog instead.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.ThirdAccountBusiness
import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.constants.LoginConfig
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseLoginSmsDialog(context: Context) : BaseAccountDialog(context) {

    /**
     * 验证码登录
     * phone 手机号码
     * code 验证码
     */
    fun smsLogin(phone: String, code: String) {
        // Both callbacks below dismiss this loading dialog, so it never outlives the request.
        loadingDialog.show("登录中")
        LoginBusiness.smsLogin(phone,
            code,
            {
                loadingDialog.dismiss()
                ToastUtil.showToastLong("登录成功")
                loginSucceed()
            },
            {
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            })
    }

    /**
     * 发送验证码
     * 获取验证码倒计时
     */
    fun sendCode(phone: String) {
        // The countdown starts before the request, so the button text changes at once; the
        // callback below stops it and shows the message it receives.
        SendCodeUtil.startCountdown { isEnabled, text ->
            changeCodeText(isEnabled, text)
        }
        SmsCodeBusiness.sendCode(phone, null) {
            SendCodeUtil.stopCountdown()
            ToastUtil.showToastLong(it)
        }
    }

    /**
     * 第三方登录
     */
    fun thirdLogin() {
        // If loginGroup, login or activity is null, the call is skipped without any toast.
        loginGroup?.login?.activity?.let {
            ThirdAccountBusiness.thirdLogin(it,
                {
                    ToastUtil.showToastLong("登录成功")
                    loginSucceed()
                },
                {
                    ToastUtil.showToastLong(it)
                },
                { data ->
                    dismiss()
                    ToastUtil.showToastLong("授权成功，请绑定帐号")
                    // Binding runs after this dialog is dismissed, and that dismiss also releases
                    // the countdown.
                    bindThirdLogin(data)
                })
        }
    }

    /**
     * 绑定第三方账号
     */
    private fun bindThirdLogin(data: ThirdLoginDataBean) {
        // The `!!` calls throw if loginGroup or its login is null; the callbacks run for success,
        // end, cancel and the manual-bind dialog.
        AutoLoginManager.autoLogin(context,
            LoginConfig.getShanyanLoginStyle(loginGroup!!.login!!.style),
            {
                ToastUtil.showToastLong("登录成功")
                bindThirdAccount(data)
            },
            { loginEnd() },
            { loginCancel() },
            { showBindThirdAccountDialog(data) })
    }

    /**
     * 绑定第三方账号
     */
    private fun bindThirdAccount(data: ThirdLoginDataBean) {
        // Both results end in loginSucceed because login has already succeeded; a failed bind only
        // asks the user to bind by hand.
        loadingDialog.show("绑定中")
        ThirdAccountBusiness.bindThirdAccount(data, {
            ToastUtil.showToastLong("绑定成功")
            loadingDialog.dismiss()
            loginSucceed()
        }, {
            ToastUtil.showToastShort("绑定失败，请手动绑定帐号")
            loadingDialog.dismiss()
            loginSucceed()
        })
    }

    /**
     * 更改获取验证码按钮文案
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {

    }

    /**
     * The countdown is released on every close, including the dismiss in the third-party flow.
     */
    override fun dismiss() {
        SendCodeUtil.release()
        super.dismiss()
    }

}
