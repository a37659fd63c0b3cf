/*
 * Passes every account event from the account core on to the IAccountListener held in
 * accountListener, and does nothing when no listener is set. After passing an event on, it also
 * calls ShanyanLoginManager's getPhoneInfo in two cases: an init that arrives with no user info,
 * and a login-status change to logged out. Callers install the listener through
 * JalnorenAccountHelper.setAccountLintener.
 */
package com.ralbetec.jalnoren.account.jalnoren

import com.ralbetec.jalnoren.account.jalnoren.interfaces.IAccountListener
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager

object JalnorenAccountCallback : IAccountListener {
    /**
     * There is one shared slot, so a later assignment replaces the earlier listener. When the slot
     * is null, every callback skips the relay but still makes its getPhoneInfo call.
     */
    var accountListener: IAccountListener? = null

    /**
     * 初始化账号数据
     * @param userInfoBean 用户信息
     * @param babyInfoBean 儿童信息
     * @param ucenterBean 游游中心信息
     * @param bindInfo 所有第三方绑定信息
     */
    override fun onInitAccountData(
        userInfoBean: UserInfoBean?,
        babyInfoBean: BabyInfoBean?,
        ucenterBean: UcenterBean?,
        bindInfo: ThirdBindInfoBean?
    ) {
        accountListener?.onInitAccountData(userInfoBean, babyInfoBean, ucenterBean, bindInfo)
        // A null user at init means no one is logged in, so phone info is requested, after the
        // listener has already been notified.
        if (userInfoBean == null) {
            ShanyanLoginManager.get().getPhoneInfo()
        }
    }

    /**
     * 孩子选中信息变更
     * @param babyInfoBean
     */
    override fun onBabyInfoChange(babyInfoBean: BabyInfoBean?) {
        accountListener?.onBabyInfoChange(babyInfoBean)
    }

    /**
     * 登录相关状态变更
     * @param isLogin 登录状态
     * @param isLoginStatusChange 是否是登录状态变更（登录/注销）
     * @param isUserInfoUpdate 用户信息变更
     */
    override fun loginStateChange(
        isLogin: Boolean,
        isLoginStatusChange: Boolean,
        isUserInfoUpdate: Boolean
    ) {
        accountListener?.loginStateChange(isLogin, isLoginStatusChange, isUserInfoUpdate)
        // Only a real login or logout transition counts. For example, (false, true, false) calls
        // getPhoneInfo, but a user-info-only update such as (false, false, true) does not.
        if (isLoginStatusChange) {
            if (!isLogin) {
                ShanyanLoginManager.get().getPhoneInfo()
            }
        }
    }

    /**
     * 准备开始更新信息 loading
     * @param userInfo 变更后的用户信息
     */
    override fun onStartUpdateUserInfo(userInfo: UserInfoBean?) {
        accountListener?.onStartUpdateUserInfo(userInfo)
    }
}
