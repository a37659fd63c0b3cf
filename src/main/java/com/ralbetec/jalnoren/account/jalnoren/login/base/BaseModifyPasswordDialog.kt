/*
 * Holds the shared password-change step for dialogs: it shows a loading dialog while
 * PasswordBusiness runs the request.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.PasswordBusiness
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseModifyPasswordDialog(context: Context) : BaseDialog(context) {
    /**
     * 加载中弹窗
     */
    val loadingDialog = LoadingDialog(context)

    fun updatePassword(phone: String, oldPwd: String, newPwd: String) {
        loadingDialog.show("修改中")
        PasswordBusiness.updatePassword(phone, oldPwd, newPwd, {
            ToastUtil.showToastLong("修改成功")
            loadingDialog.dismiss()
            // Only success closes the dialog; on failure the returned message is shown and the
            // dialog stays open for another try.
            dismiss()
        }, {
            ToastUtil.showToastLong(it)
            loadingDialog.dismiss()
        })
    }

}
