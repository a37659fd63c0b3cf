/*
 * Implements IJalnorenAccountModule as a pure facade that holds no fields of its own: every
 * property getter and method forwards to a repository, a business object, JalnorenAccountConfig or
 * a dialog class. Because the property getters use get(), each read goes to AccountRepository
 * again, so callers always see what that repository holds at that moment rather than a saved copy.
 * Account state changes are routed through the business objects (AccountBusiness,
 * CheckUserBusiness, UpdateUserBusiness, LoginBusiness, ThirdAccountBusiness). Reads go straight
 * to the repositories. The dialog methods build a new dialog on each call and show it at once.
 */
package com.ralbetec.jalnoren.account.jalnoren

import android.app.Activity
import android.content.Context

import com.ralbetec.jalnoren.account.jalnoren.business.AccountBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.CheckUserBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.ThirdAccountBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness
import com.ralbetec.jalnoren.account.jalnoren.login.Login
import com.ralbetec.jalnoren.account.jalnoren.login.LogoutDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberChangePhoneCheckDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberModifyPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberSetupPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.login.normal.ChangePhoneCheckDialog
import com.ralbetec.jalnoren.account.jalnoren.login.normal.ModifyPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.login.normal.SetupPasswordDialog
import com.ralbetec.jalnoren.account.jalnoren.manager.IndependentAppManager
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.GainCouponRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.UpdateUserInfoRepository
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.account.core.interfaces.IJalnorenAccountModule
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin

/**
 * IJalnorenAccountModule实现类
 */
internal object JalnorenAccountImpl : IJalnorenAccountModule {

    /**
     * 获取accountId
     */
    override val accountId: String
        get() = AccountRepository.getAccountId()

    /**
     * 获取accountSignType
     */
    override val accountSignType: String
        get() = AccountRepository.getAccountSignType()

    /**
     * 获取accountSign
     */
    override val accountSign: String
        get() = AccountRepository.getAccountSign()

    /**
     * 获取用户信息
     */
    override val userInfo: UserInfoBean?
        get() = AccountRepository.userInfo

    /**
     * 获取baby信息
     */
    override val babyInfo: BabyInfoBean?
        get() = AccountRepository.babyInfo

    /**
     * 获取ucenter
     */
    override val ucenter: UcenterBean?
        get() = AccountRepository.ucenter

    /**
     * 获取绑定信息
     */
    override val thirdBindInfo: ThirdBindInfoBean?
        get() = AccountRepository.bindInfo

    /**
     * 获取内购订单信息
     */
    override val inAppOrders: List<InAppOrderBean>?
        get() = AccountRepository.inAppOrders

    /**
     * 更新baby信息
     * @param baby BabyInfoBean
     */
    override fun updateBabyInfo(baby: BabyInfoBean) {
        // The write goes through UpdateUserBusiness while the babyInfo getter reads
        // AccountRepository, so a change shows up in babyInfo only if that business class updates
        // the repository.
        UpdateUserBusiness.updateBabyInfo(baby)
    }

    /**
     * 赠送卷
     */
    override fun gainCoupon() {
        // Nothing is returned and no callback is taken, so the caller gets no success or failure
        // signal from this call.
        GainCouponRepository.gainCoupon()
    }

    /**
     * 判断是否为独立版本
     * @return Boolean
     */
    override val isIndependent: Boolean
        get() = IndependentAppManager.isIndependent()

    /**
     * 检查用户合法性
     * @param funSuccess Function1<LoginInfoBean, Unit> 从后台获取用户信息成功后回调
     * @param funFail Function1<String, Unit> 从后台获取用户信息失败后回调，返回errmsg
     * @param funAccountOverdue Function1<String, Unit> 账号过期时回调，返回errmsg
     */
    override fun checkUser(
        funSuccess: (LoginInfoBean) -> Unit,
        funFail: (String) -> Unit,
        funAccountOverdue: (String) -> Unit
    ) {
        // The three callbacks are passed through unchanged; which of them runs, and on which
        // thread, is decided entirely by CheckUserBusiness.
        CheckUserBusiness.checkUser(funSuccess, funFail, funAccountOverdue)
    }

    /**
     * 设置是否需要更新用户信息
     * @param isUpdate Boolean
     */
    override fun updateUserInfoVar(isUpdate: Boolean) {
        // This only sets the flag; isUpdateUserInfo reads it back from the same repository, so the
        // two calls work as a setter/getter pair.
        UpdateUserInfoRepository.updateUserInfoVar(isUpdate)
    }

    /**
     * 判断用户信息是否需要更新
     * @return Boolean
     */
    override fun isUpdateUserInfo(): Boolean {
        return UpdateUserInfoRepository.isUpdateUserInfo()
    }

    /**
     * 初始化用户账号信息
     */
    override fun initAccountData() {
        // Loading the stored account data is left to AccountBusiness; the getters above can only
        // return what that load has put into AccountRepository.
        AccountBusiness.initAccountData()
    }

    /**
     * 清空用户信息
     */
    override fun clearUserData() {
        // Clearing goes through UpdateUserBusiness, a separate path from logout, which goes
        // through LoginBusiness.
        UpdateUserBusiness.clearUserData()
    }

    /**
     * 判断是否登录
     * @return Boolean
     */
    override fun isLogin(): Boolean {
        // Login state comes from AccountBusiness, not from checking accountId or userInfo here.
        return AccountBusiness.isLogin()
    }

    /**
     * 获取用户信息Json字符串数据
     * @return String
     */
    override fun getUserInfoJson(): String {
        // Serialisation is done in AccountBusiness; this facade adds no formatting.
        return AccountBusiness.getUserInfoJson()
    }

    /**
     * 获取登录信息Json字符串数据
     * @return String
     */
    override fun getLoginInfoJson(): String {
        return AccountBusiness.getLoginInfoJson()
    }

    /**
     * 获取是否为会员用户
     */
    override fun isMembers(): Boolean {
        return AccountBusiness.isMembers()
    }

    /**
     * 更新用户和检查用户合法性
     */
    override fun updateUserAndCheckUser() {
        // Unlike checkUser, this takes no callbacks, so its outcome is not reported back to the
        // caller.
        CheckUserBusiness.updateUserAndCheckUser()
    }

    /**
     * 更新用户信息
     */
    override fun updateUser() {
        UpdateUserBusiness.updateUserInfo()
    }

    /**
     * 注销登录
     */
    override fun logout() {
        // Logout is delegated with no callback; any clearing of stored data happens inside
        // LoginBusiness.
        LoginBusiness.logout()
    }

    /**
     * 判断后台下发的账号登陆是否过期
     * @param cleanState Boolean 是否清除已有的用户信息
     * @return Boolean true为已过期，false为未过期
     */
    override fun isLogHasExpired(cleanState: Boolean): Boolean {
        // The method name differs from the config method it calls; cleanState and the returned
        // Boolean are passed through unchanged in both directions.
        return JalnorenAccountConfig.isLoginHasExpired(cleanState)
    }

    /**
     * 判断是否为账号一致性调用
     * @param cleanState Boolean 是否清除已有的用户信息
     * @return Boolean true为账号一致性调用，false为非账号一致性调用
     */
    override fun isAccountEach(cleanState: Boolean): Boolean {
        // cleanState and the result pass through unchanged; the check itself is made in
        // JalnorenAccountConfig.
        return JalnorenAccountConfig.isAccountEach(cleanState)
    }

    /**
     * 绑定第三方账号
     * @param activity Activity
     * @param funSuccess ()->Unit 绑定成功回调
     * @param funFail ((String) -> Unit) 绑定失败回调
     */
    override fun bindThirdAccount(
        activity: Activity,
        funSuccess: () -> Unit, funFail: (String) -> Unit
    ) {
        // The Activity is passed through because the bind flow in ThirdAccountBusiness runs
        // against it; exactly one of the callbacks is expected to report the result.
        ThirdAccountBusiness.bindThirdAccount(activity, funSuccess, funFail)
    }

    /**
     * 解绑第三方账号
     * @param activity Activity
     * @param funSuccess ()->Unit 解绑成功回调
     * @param funFail ((String) -> Unit) 解绑失败回调
     */
    override fun unBindThirdAccount(
        activity: Activity,
        funSuccess: () -> Unit,
        funFail: (String) -> Unit
    ) {
        // This mirrors bindThirdAccount and uses the same callback shape.
        ThirdAccountBusiness.unBindThirdAccount(activity, funSuccess, funFail)
    }

    /**
     * 返回登录选择对象，继续登录选择的相关操作
     * @return ILogin
     */
    override fun login(): ILogin {
        // Each call returns a new Login, so no login-selection state is shared between callers
        // through this object.
        return Login()
    }

    /**
     * 注销接口
     * @param context Activity
     */
    override fun getLogoutDialog(context: Context) {
        // The dialog is created with the given Context and shown at once; nothing is returned, so
        // the caller cannot keep or dismiss it.
        LogoutDialog(context).show()
    }

    /**
     * 修改密码
     * @param context Activity
     */
    override fun getModifyPasswordDialog(context: Context) {
        // This is the regular-account variant; the member account uses
        // getMemberModifyPasswordDialog instead.
        ModifyPasswordDialog(context).show()
    }

    /**
     * 设置密码
     * @param context Activity
     */
    override fun getSetupPasswordDialog(context: Context) {
        // This is the regular-account variant of password setup; its member counterpart is
        // getMemberSetupPasswordDialog.
        SetupPasswordDialog(context).show()
    }

    /**
     * 换绑手机号
     * @param context Activity
     */
    override fun getChangePhoneDialog(context: Context) {
        // The phone-change flow opens with a check dialog from the normal login package.
        ChangePhoneCheckDialog(context).show()
    }

    /**
     * 修改会员密码
     * @param context Activity
     */
    override fun getMemberModifyPasswordDialog(context: Context) {
        // This is the member-account dialog, from the member package.
        MemberModifyPasswordDialog(context).show()
    }

    /**
     * 设置会员密码
     * @param context Activity
     */
    override fun getMemberSetupPasswordDialog(context: Context) {
        // This is the member counterpart of getSetupPasswordDialog, built and shown the same way.
        MemberSetupPasswordDialog(context).show()
    }

    /**
     * 换绑会员手机号
     * @param context Activity
     */
    override fun getMemberChangePhoneDialog(context: Context) {
        // This is the member counterpart of getChangePhoneDialog; it also starts with a check
        // dialog.
        MemberChangePhoneCheckDialog(context).show()
    }

}
