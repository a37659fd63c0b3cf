/*
 * Abstract base for a password-change dialog: it sends the change through LyLoginRepository while
 * a loading dialog shows. Either outcome toasts the server's text (or fallback text on an empty
 * error) and hides the loading dialog. Only success also dismisses this dialog. The inputs are
 * passed on unchecked.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.text.TextUtils
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.base.BaseObserver
import com.ralbetec.jalnoren.account.core.dialog.LoadingDialog
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.mamale.repository.LyLoginRepository

abstract class BaseModifyPasswordDialog(context: Context) : BaseDialog(context) {
    val loadingDialog = LoadingDialog(context).apply { setTitle("修改中") }

    /**
     * 修改密码
     */
    fun updatePassword(phone: String, oldPwd: String, newPwd: String) {
        loadingDialog.show()
        LyLoginRepository.updatePassword(phone, oldPwd, newPwd)
            .subscribe(object : BaseObserver<String>() {
                override fun onError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        ToastUtil.showToastLong(e.message)
                    } else {
                        ToastUtil.showToastLong("修改失败")
                    }
                    loadingDialog.dismiss()
                }

                override fun onNext(t: String) {
                    if (!TextUtils.isEmpty(t)) ToastUtil.showToastLong(t)
                    loadingDialog.dismiss()
                    // Closes this dialog itself, and only after a successful change.
                    dismiss()
                }
            })
    }
}
