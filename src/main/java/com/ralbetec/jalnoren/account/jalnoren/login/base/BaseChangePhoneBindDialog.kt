/*
 * Binds a new phone number to the account when the user changes phones. sendCode starts the
 * countdown and requests a code, then bindNewPhone submits the phone, code and token. On success
 * the dialog closes through its own dismiss, which also releases the countdown. On failure the
 * dialog stays open.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context

import com.ralbetec.jalnoren.account.jalnoren.business.ChangePhoneBusiness
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.utils.SendCodeUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

/**
 * 更改手机号把新手机号绑定账号
 */
abstract class BaseChangePhoneBindDialog(context: Context) : BaseDialog(context) {
    /**
     * Assigned in the init block below, so it is set before any method can show it.
     */
    val loadingDialog: LoadingDialog

    /**
     * 绑定新手机号
     */
    fun bindNewPhone(phone: String, code: String, token: String) {
        loadingDialog.show("更改中")
        ChangePhoneBusiness.bindNewPhone(phone, code, token,
            funSuccess = { msg: String ->
                ToastUtil.showToastLong(msg)
                loadingDialog.dismiss()
                dismiss()
            },
            funFail = { error: String ->
                loadingDialog.dismiss()
                ToastUtil.showToastLong(error)
            }
        )
    }

    /**
     * 获取更换手机号绑定验证码
     */
    fun sendCode(phone: String) {
        SendCodeUtil.startCountdown { isEnabled: Boolean, text: String ->
            changeCodeText(
                isEnabled,
                text
            )
        }
        // Errors are shown as a toast and stop the countdown, while the null success callback
        // means nothing extra happens on success.
        ChangePhoneBusiness.sendCode(phone, "YOUR_APP_KEY", null, { error: String ->
            ToastUtil.showToastLong(error)
            SendCodeUtil.stopCountdown()
        })
    }

    override fun dismiss() {
        SendCodeUtil.release()
        super.dismiss()
    }

    /**
     * Subclasses override this to update the code button; the default does nothing.
     */
    open fun changeCodeText(isEnabled: Boolean, text: String) {}

    init {
        loadingDialog = LoadingDialog(context)
    }
}
