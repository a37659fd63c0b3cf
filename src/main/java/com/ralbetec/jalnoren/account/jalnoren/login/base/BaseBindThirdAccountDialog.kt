/*
 * Binds a third-party account through a phone number. sendCode starts the resend countdown and
 * requests an SMS code. bindThirdAccount with phone and code then logs in by SMS and, on success,
 * binds the third-party data to that account. Subclasses show the countdown state through
 * changeCodeText.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context

import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.ThirdAccountBusiness
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * 绑定第三方登录账号
 */
abstract class BaseBindThirdAccountDialog(context: Context) : BaseAccountDialog(context) {
    /**
     * 绑定第三方登录账号
     *
     * @param phone      手机号
     * @param code       验证码
     * @param thirdLoginData 第三方登录账号信息
     */
    fun bindThirdAccount(
        phone: String,
        code: String,
        thirdLoginData: ThirdLoginDataBean
    ) {
        // If the login fails, the dialog stays open and the error text is shown as a toast, so the
        // user can try again.
        loadingDialog?.show("登录中")
        LoginBusiness.smsLogin(phone, code,
            funSuccess = {
                loadingDialog?.dismiss()
                ToastUtil.showToastLong("登录成功")
                bindThirdAccount(thirdLoginData)
            },
            funFail = {
                loadingDialog?.dismiss()
                ToastUtil.showToastLong(it)
            })
    }

    /**
     * Both outcomes end with loginSucceed, because when this is reached from the SMS login above
     * the user is already logged in. A failed bind only adds a short toast asking the user to bind
     * the account by hand.
     */
    fun bindThirdAccount(data: ThirdLoginDataBean) {
        loadingDialog?.show("绑定中")
        ThirdAccountBusiness.bindThirdAccount(data,
            funSuccess = {
                loadingDialog?.dismiss()
                ToastUtil.showToastLong("绑定成功")
                //登录成功
                loginSucceed()
            },
            funFail = {
                loadingDialog?.dismiss()
                ToastUtil.showToastShort("绑定失败，请手动绑定帐号")
                //登录成功
                loginSucceed()
            }
        )
    }

    /**
     * 获取验证码
     *
     * @param phone 绑定的手机号
     */
    fun sendCode(phone: String) {
        // The countdown starts before the request is sent. No success callback is given, and on an
        // error the countdown is stopped and the message is shown as a toast.
        SendCodeUtil.startCountdown { isEnabled: Boolean, text: String ->
            changeCodeText(
                isEnabled,
                text
            )
        }
        SmsCodeBusiness.sendCode(phone, null, { error: String ->
            SendCodeUtil.stopCountdown()
            ToastUtil.showToastLong(error)
        })
    }

    override fun dismiss() {
        // Releases the shared countdown before closing the dialog.
        SendCodeUtil.release()
        super.dismiss()
    }

    /**
     * Receives the enabled state and text from each countdown callback and does nothing by
     * default.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}
}
