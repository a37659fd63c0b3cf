/*
 * Base dialog for verifying a phone number during a phone change: it asks ChangePhoneBusiness to
 * send an SMS code while a shared countdown drives the send control, then checks the entered code
 * behind a loading dialog. Subclasses get countdown updates by overriding changeCodeText and get
 * the check result through the success callback. Closing the dialog releases the countdown.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.ChangePhoneBusiness
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseChangePhoneCheckDialog(context: Context) : BaseDialog(context) {
    val loadingDialog = LoadingDialog(context)

    /**
     * The loading dialog is shown before the request and each callback dismisses it first; only
     * success reaches funSuccess, with the business layer's string, while failure just shows a
     * toast.
     */
    fun checkCode(phone: String, code: String, funSuccess: (String) -> Unit) {
        loadingDialog.show("校验中")
        ChangePhoneBusiness.checkCode(
            phone,
            code,
            funSuccess = {
                loadingDialog.dismiss()
                funSuccess(it)
            },
            funFail = {
                loadingDialog.dismiss()
                ToastUtil.showToastLong(it)
            })
    }

    fun sendCode(phone: String) {
        // The countdown starts before the request goes out, so changeCodeText gets updates at
        // once; the failure callback below stops it again.
        SendCodeUtil.startCountdown(::changeCodeText)
        // On failure, show the message and stop the countdown
        ChangePhoneBusiness.sendCode(phone, "YOUR_SMS_APP_KEY", null) {
            ToastUtil.showToastLong(it)
            SendCodeUtil.stopCountdown()
        }
    }

    override fun dismiss() {
        // Releases the shared countdown before the dialog closes, whichever path closes it.
        SendCodeUtil.release()
        super.dismiss()
    }

    /**
     * No-op by default; subclasses override it to set whether the send-code control is enabled and
     * what it reads.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}
}
