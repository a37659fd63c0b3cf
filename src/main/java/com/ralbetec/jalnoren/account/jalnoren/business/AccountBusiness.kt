/*
 * Wraps AccountRepository for account reads. Startup initialises storage and then the repository,
 * and reports the loaded user, baby, ucenter and bind info to JalnorenAccountCallback. The other
 * methods derive login state, membership and Gson JSON from the repository's current values.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.google.gson.Gson
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountCallback
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.storage.DataStorage
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean

object AccountBusiness {

    /**
     * Storage is initialised before the repository, and the callback fires only after both, with
     * each value it receives possibly null.
     */
    fun initAccountData() {
        DataStorage.initData()
        AccountRepository.initAccountData()
        JalnorenAccountCallback.onInitAccountData(
            AccountRepository.userInfo,
            AccountRepository.babyInfo,
            AccountRepository.ucenter,
            AccountRepository.bindInfo
        )
    }

    /**
     * Login is judged only by a stored userInfo being present.
     */
    fun isLogin() = AccountRepository.userInfo != null

    fun getUserInfoJson(): String {
        // Returns an empty string, not JSON, when no user is stored.
        return AccountRepository.userInfo?.run {
            Gson().toJson(this)
        } ?: ""
    }

    /**
     * Each list holds zero or one element: the stored value if non-null, else nothing. For
     * example, a logged-out state gives code "0" and empty userinfo, ucenter and thirdBindList.
     */
    fun getLoginInfoJson(): String {
        val loginInfoBean = LoginInfoBean().apply {
            code = if (isLogin()) "1" else "0"
            userinfo = mutableListOf<UserInfoBean>().apply {
                AccountRepository.userInfo?.also {
                    add(it)
                    // Assigns user_baby on the userInfo object returned by the repository,
                    // replacing any previous list with one holding at most the stored babyInfo.
                    it.user_baby = mutableListOf<BabyInfoBean>().apply {
                        AccountRepository.babyInfo?.also { baby -> add(baby) }
                    }
                }
            }
            ucenter = mutableListOf<UcenterBean>().apply {
                AccountRepository.ucenter?.also { add(it) }
            }
            inApp = AccountRepository.inAppOrders
            thirdBindList = mutableListOf<ThirdBindInfoBean>().apply {
                AccountRepository.bindInfo?.also {
                    add(it)
                }
            }
        }
        return Gson().toJson(loginInfoBean)
    }

    /**
     * Returns false when logged out; otherwise true if either membership check on the user holds.
     */
    fun isMembers(): Boolean {
        return AccountRepository.userInfo?.let {
            it.isRegularMembers() || it.isSuperRegularMembers()
        } ?: false
    }
}
