/*
 * Resets or changes the password after validating input with AccountCheckUtil. A reset is followed
 * by a password login with the new password, and every outcome of that login reports success, with
 * only the message varying. A change syncs user info first when required, then on success clears
 * local user data.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.jalnoren.account.jalnoren.repository.PasswordRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.UpdateUserInfoRepository
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil

/**
 * 修改密码
 */
object PasswordBusiness {

    /**
     * 重置密码
     */
    fun resetPassword(
        phone: String,
        code: String,
        newPassword: String,
        successFun: (String) -> Unit,
        failFun: (String) -> Unit
    ) {
        AccountCheckUtil.check(phone, code, newPassword)?.let {
            failFun(it)
            return
        }
        PasswordRepository.resetPassword(phone, code, newPassword, {
            //登录
            LoginBusiness.login(phone, newPassword, {
                //登录成功
                successFun("重置密码成功")
            }, {
                // A failed login or the device-limit callback below still counts as a successful
                // reset; only the message asks the user to log in manually.
                successFun("重置密码成功,请手动登录")
            }, {
                successFun("重置密码成功,请手动登录")
            })
        }, failFun)
    }

    fun updatePassword(
        phone: String,
        oldPwd: String,
        newPwd: String,
        successFun: () -> Unit,
        failFun: (String) -> Unit
    ) {
        AccountCheckUtil.checkPhone(phone)?.let {
            failFun(it)
            return
        }
        AccountCheckUtil.checkPwd(oldPwd, newPwd)?.let {
            failFun(it)
            return
        }
        //更新用户信息
        if (UpdateUserInfoRepository.isUpdateUserInfo()) {
            UpdateUserBusiness.updateUserInfo()
        }
        PasswordRepository.updatePassword(phone, oldPwd, newPwd, {
            //用户信息回归无状态登录
            UpdateUserBusiness.clearUserData()
            successFun()
        }, failFun)
    }
}
