/*
 * Base dialog for resetting a forgotten password with an SMS code, using the loadingDialog and
 * loginSucceed of BaseAccountDialog. sendCode starts the countdown and asks SmsCodeBusiness for a
 * code, stopping the countdown if that fails; resetPassword sends phone, code and new password to
 * PasswordBusiness.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.PasswordBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.SmsCodeBusiness
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseForgetPasswordDialog(context: Context) : BaseAccountDialog(context) {
    fun resetPassword(phone: String, code: String, new_password: String) {
        // On success the loading dialog closes, then this dialog (which releases the countdown),
        // then loginSucceed runs, so a reset also ends the login flow; on failure the dialog stays
        // open for another try.
        loadingDialog.show("重置中")
        PasswordBusiness.resetPassword(
            phone, code, new_password,
            successFun = {
                loadingDialog.dismiss()
                dismiss()
                ToastUtil.showToastLong(it)
                loginSucceed()
            },
            failFun = {
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            })
    }

    fun sendCode(phone: String) {
        SendCodeUtil.startCountdown(::changeCodeText)
        SmsCodeBusiness.sendCode(phone, null) {
            SendCodeUtil.stopCountdown()
            ToastUtil.showToastLong(it)
        }
    }

    override fun dismiss() {
        SendCodeUtil.release()
        super.dismiss()
    }

    open fun changeCodeText(isEnabled: Boolean, text: String) {}
}
