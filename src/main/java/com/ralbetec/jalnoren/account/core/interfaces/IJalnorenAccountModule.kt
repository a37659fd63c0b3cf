/*
 * Declares the account operations that a Jalnoren module adds on top of IAccountModule. It exposes
 * read-only account and user data, and a user check that reports through separate success, failure
 * and overdue lambdas. Third-party bind and unbind run from an Activity, and a set of methods open
 * password, phone and logout dialogs from a Context. Implementations decide when each lambda runs;
 * the interface holds no state of its own.
 */
package com.ralbetec.jalnoren.account.core.interfaces

import android.app.Activity
import android.content.Context
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean

/**
 * Jalnoren account operations; the callback methods report outcomes asynchronously through the
 * passed lambdas rather than return values.
 */
interface IJalnorenAccountModule : IAccountModule {
    val accountId: String?
    val accountSign: String?
    val accountSignType: String?
    val isIndependent: Boolean
    fun isUpdateUserInfo(): Boolean
    val userInfo: UserInfoBean?
    fun updateBabyInfo(baby: BabyInfoBean)
    val babyInfo: BabyInfoBean?

    /**
     * 获取用户uCenter数据
     *
     * @return ucenterBean
     */
    val ucenter: UcenterBean?

    /**
     * 用户账号校验
     *
     * @param funSuccess        成功
     * @param funFail           失败
     * @param funAccountOverdue 过期
     */
    fun checkUser(
        funSuccess: (LoginInfoBean) -> Unit,
        funFail: (String) -> Unit,
        funAccountOverdue: (String) -> Unit
    )

    fun isAccountEach(cleanState: Boolean): Boolean
    fun isLogHasExpired(cleanState: Boolean): Boolean

    /**
     * 绑定第三方账号
     */
    fun bindThirdAccount(activity: Activity, funSuccess: () -> Unit, funFail: (String) -> Unit)

    /**
     * 解绑第三方账号
     */
    fun unBindThirdAccount(activity: Activity, funSuccess: () -> Unit, funFail: (String) -> Unit)
    /**
     * Both the list and its elements are nullable, so callers must handle a missing list as well
     * as null entries.
     */
    val inAppOrders: List<InAppOrderBean?>?

    /**
     * 领取优惠券
     */
    fun gainCoupon()

    /**
     * 获取账号是否绑定第三方信息
     */
    val thirdBindInfo: ThirdBindInfoBean?
    fun getSetupPasswordDialog(context: Context)
    fun getModifyPasswordDialog(context: Context)
    fun getMemberSetupPasswordDialog(context: Context)
    fun getMemberModifyPasswordDialog(context: Context)
    fun getChangePhoneDialog(context: Context)
    fun getMemberChangePhoneDialog(context: Context)
    fun getLogoutDialog(context: Context)
}
