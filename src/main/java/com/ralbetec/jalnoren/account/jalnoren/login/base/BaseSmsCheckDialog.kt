/*
 * Base for account dialogs that log in with an SMS code. smsLogin shows a loading dialog, calls
 * LoginBusiness, then dismisses it and shows a toast, calling loginSucceed only on success.
 * sendCode starts a countdown that reports through changeCodeText before it requests the code.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * Description： 短信登录或校验
 *
 *
 */

/**
 * 短信登录
 * @param context Context
 */
abstract class BaseSmsCheckDialog(context: Context) : BaseAccountDialog(context) {

    fun smsLogin(phone: String, code: String) {
        loadingDialog.show("校验中")
        val onSuccess = {
            loadingDialog.dismiss()
            ToastUtil.showToastLong("登录成功")
            loginSucceed()
        }
        val onFail = { errTips: String ->
            loadingDialog.dismiss()
            ToastUtil.showToastLong(errTips)
        }
        LoginBusiness.smsLogin(phone, code, onSuccess, onFail)
    }

    fun sendCode(phone: String) {
        // The countdown starts before the request, so the failure callback below has to stop it
        // again.
        SendCodeUtil.startCountdown { isEnabled: Boolean, text: String -> changeCodeText(isEnabled, text) }
        SmsCodeBusiness.sendCode(phone, null) { errTips: String ->
            SendCodeUtil.stopCountdown()
            ToastUtil.showToastLong(
                errTips
            )
        }
    }

    override fun dismiss() {
        // Releases the countdown helper on every path that closes the dialog through dismiss.
        SendCodeUtil.release()
        super.dismiss()
    }

    /**
     * Empty by default; subclasses override it to show the countdown's enabled state and text.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {

    }
}
