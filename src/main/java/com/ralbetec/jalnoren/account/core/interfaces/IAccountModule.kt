/*
 * isLogin and isMembers report account state, and the update calls refresh user data; login may
 * return null, as may the login and user info JSON.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin

/**
 * What every account module (jalnoren, mamale, haoqiya) offers to the account facade.
 */
interface IAccountModule {
    fun login(): ILogin?
    fun logout()
    fun clearUserData()
    fun isLogin(): Boolean
    fun isMembers(): Boolean
    fun getLoginInfoJson(): String?
    fun getUserInfoJson(): String?
    fun initAccountData()
    fun updateUser()
    fun updateUserAndCheckUser()
    fun updateUserInfoVar(isUpdate: Boolean)
}
