/*
 * Base login dialog that sends phone and password to LoginBusiness behind a loading dialog and
 * handles success, failure and an equipment-limit outcome.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.base

import android.content.Context
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

abstract class BaseLoginDialog(context: Context) : BaseAccountDialog(context) {
    fun login(phone: String, password: String) {
        loadingDialog.show("登录中")
        // Both closing paths call super.dismiss; the equipment-limit path passes the phone to
        // showSmsCheck instead of reporting success.
        LoginBusiness.login(phone, password, funSuccess = {
            loadingDialog.dismiss()
            super.dismiss()
            ToastUtil.showToastLong("登录成功")
            loginSucceed()
        }, funFail = {
            loadingDialog.dismiss()
            ToastUtil.showToastLong(it)
        }, funEquipmentLimit = {
            loadingDialog.dismiss()
            super.dismiss()
            showSmsCheck(phone)
        })
    }
}
