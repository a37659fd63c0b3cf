/*
 * onInitAccountData hands over all four parts of the account at once, any of which may be null.
 * The other callbacks each report one change: baby info, login state with flags for status and
 * user-info changes, or the start of a user info update.
 */
package com.ralbetec.jalnoren.account.jalnoren.interfaces

import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean

/** Told of the jalnoren account's data: loaded, login state changed, baby info changed. */
interface IAccountListener {
    fun onInitAccountData(
        userInfoBean: UserInfoBean?,
        babyInfoBean: BabyInfoBean?,
        ucenterBean: UcenterBean?,
        bindInfo: ThirdBindInfoBean?
    )

    fun onBabyInfoChange(babyInfoBean: BabyInfoBean?)
    fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean, isUserInfoUpdate: Boolean)
    fun onStartUpdateUserInfo(userInfo: UserInfoBean?)
}
