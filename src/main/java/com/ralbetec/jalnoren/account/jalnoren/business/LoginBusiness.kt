/*
 * Wraps password login, SMS login, token auto-login and logout around the repositories. Each login
 * path forwards to LoginRepository and, on success, stores the returned login info through
 * UpdateUserBusiness before calling the caller's success callback. Logout reads the current user,
 * may sync user info first, marks the account logged out by phone, and clears local user data.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.LoginRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.UpdateUserInfoRepository
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil

/**
 * 登录业务
 */
object LoginBusiness {

    /**
     * 登录(密码登录)
     */
    fun login(
        phone: String,
        password: String,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit,
        funEquipmentLimit: () -> Unit
    ) {
        // A non-null result from the check is the error message; it goes to funFail and no network
        // call is made.
        AccountCheckUtil.check(phone, password)?.let {
            funFail(it)
            return
        }
        LoginRepository.login(phone, password, {
            UpdateUserBusiness.saveOrUpdateLoginInfo(it)
            funSuccess()
        }, funFail, funEquipmentLimit)
    }

    /**
     * 登录(短信登录)
     */
    fun smsLogin(
        phone: String,
        code: String,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit
    ) {
        LoginRepository.smsLogin(phone, code, {
            UpdateUserBusiness.saveOrUpdateLoginInfo(it)
            funSuccess()
        }, funFail)
    }

    /**
     * 登录 (token 自动登录)
     */
    fun autoLogin(
        token: String,
        funSuccess: () -> Unit,
        funFail: (Boolean, String) -> Unit
    ) {
        if (TextUtils.isEmpty(token)) {
            funFail.invoke(false, "Token为空")
            return
        }
        LoginRepository.autoLogin(token, {
            UpdateUserBusiness.saveOrUpdateLoginInfo(it)
            funSuccess()
        }, funFail)
    }

    /**
     * 登出处理
     */
    fun logout() {
        // Does nothing when no user is stored.
        AccountRepository.userInfo?.let {
            val userPhone = it.phone
            // Used as both the success and failure callback of the user-info update, so the logout
            // call is attempted either way; the phone is read before local data is cleared.
            val funLogout = { success: Any? ->
                //接口退出登录
                if (!TextUtils.isEmpty(userPhone)) {
                    //需要使用登出前的手机号把登录状态置为未登录
                    LoginRepository.logout(userPhone, null, null)
                }
            }
            if (UpdateUserInfoRepository.isUpdateUserInfo()) {
                UpdateUserInfoRepository.updateUserInfo(it, funLogout, funLogout)
            } else {
                funLogout(null)
            }
            //清除信息
            UpdateUserBusiness.clearUserData()
        }
    }
}
