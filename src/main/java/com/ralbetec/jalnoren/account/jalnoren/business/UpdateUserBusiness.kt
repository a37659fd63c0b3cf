/*
 * Keeps the account data stored in AccountRepository in step with login results and with server
 * updates. updateBabyInfo stores the baby locally and, when a user is stored, calls
 * updateUserInfo. That method uploads the stored user and, on success, passes the returned
 * LoginInfoBean to saveOrUpdateLoginInfo, which rewrites every stored field and fires
 * loginStateChange. clearUserData uses the same path with null to log out. updateUserInfoVar is
 * set true when stored data still needs uploading, and set false once an upload succeeds, no user
 * exists, or data is cleared.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountCallback
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.analysis.AccountSdkAnalytics
import com.ralbetec.jalnoren.account.jalnoren.manager.IndependentAppManager
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.UpdateUserInfoRepository
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.VipInfoBean
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import java.text.SimpleDateFormat
import java.util.Date

object UpdateUserBusiness {

    fun updateUserInfo(
        funSuccess: ((LoginInfoBean) -> Unit)? = null,
        funFail: ((String) -> Unit)? = null
    ) {
        // With no stored user there is nothing to upload, so the pending flag is cleared and only
        // funFail is called.
        if (AccountRepository.userInfo == null) {
            //判断用户信息是否存在
            UpdateUserInfoRepository.updateUserInfoVar(false)
            funFail?.invoke("用户信息不存在")
            return
        }

        val userInfoBean = AccountRepository.userInfo

        userInfoBean?.let {
            JalnorenAccountCallback.accountListener?.onStartUpdateUserInfo(userInfoBean)
            // The listener is told before the request starts. On success the result is saved as an
            // update, the flag is cleared and funSuccess gets the data. funFail is passed through
            // unchanged, so a failure leaves the flag as it was.
            UpdateUserInfoRepository.updateUserInfo(userInfoBean, {
                //更新成功
                saveOrUpdateLoginInfo(it, true)
                UpdateUserInfoRepository.updateUserInfoVar(false)
                funSuccess?.invoke(it)
            }, funFail)
        }
    }

    fun updateBabyInfo(
        babyInfoBean: BabyInfoBean,
        funSuccess: (() -> Unit)? = null,
        funFail: ((String) -> Unit)? = null
    ) {
        // The baby is saved on its own even when no user is stored, so saveOrUpdateLoginInfo can
        // attach it to a later login whose data has no baby.
        AccountRepository.saveBabyInfo(babyInfoBean)
        AccountRepository.userInfo?.apply {
            // The list is replaced, not appended, so the user ends up with exactly this one baby.
            val babyInfoList = arrayListOf<BabyInfoBean>()
            babyInfoList.add(babyInfoBean)
            user_baby = babyInfoList
            AccountRepository.saveUserInfo(this)
        }

        // Without a user the change stays local and success is reported at once. Otherwise the
        // flag is set true before the upload and stays true until it succeeds.
        if (AccountRepository.userInfo == null) {
            funSuccess?.invoke()
        } else {
            UpdateUserInfoRepository.updateUserInfoVar(true)
            updateUserInfo(funSuccess = {
                funSuccess?.invoke()
            }, funFail)
        }

        // Analytics are set right after the upload starts, not when it finishes. birthday is in
        // seconds and becomes milliseconds via ×1000; zero or negative values are skipped.
        if (babyInfoBean.birthday > 0) {
            val dateChinese = SimpleDateFormat("yyyy-MM-dd").format(Date(babyInfoBean.birthday * 1000))
            AiolosAnalysisManager.getInstance().setCS("bym", dateChinese)
        }
        if (!TextUtils.isEmpty(babyInfoBean.name)) {
            AiolosAnalysisManager.getInstance().setCS("bna", babyInfoBean.name)
        }
        if (!babyInfoBean.isNotSetSex()) {
            // Sex "1" maps to 1, and any other value that is set maps to 2.
            val sex = if ("1" == babyInfoBean.sex) 1 else 2
            AiolosAnalysisManager.getInstance().setCS("bsx", sex.toString())
        }
    }

    /**
     * 在API登录时将登录的相关信息进行保存，相当于一个savaUser
     * 或者获取AccountInfo成功后进行保存更新相关用户信息
     *
     * @param loginInfo SDK登录成功后的个人信息，为null时表示退出登录
     * @param isUserInfoUpdate 此次保存用户信息是更新还是登录
     */
    fun saveOrUpdateLoginInfo(loginInfo: LoginInfoBean?, isUserInfoUpdate: Boolean = false) {
        // All values start null, so a null loginInfo writes null into every stored slot below.
        var userInfoBean: UserInfoBean? = null
        var babyInfoBean: BabyInfoBean? = null
        var ucenterBean: UcenterBean? = null
        var thirdBind: ThirdBindInfoBean? = null
        val inApp = loginInfo?.inApp

        val isLogin: Boolean
        val isAccountChange: Boolean
        var superVipInfoBean: VipInfoBean? = null
        if (loginInfo != null) {
            userInfoBean = loginInfo.getUserInfo()
            babyInfoBean = loginInfo.getBabyInfo()
            ucenterBean = loginInfo.getUCenter()
            // Only the first third-party binding is kept.
            thirdBind = if (loginInfo.thirdBindList.isNullOrEmpty()) null else loginInfo.thirdBindList!![0]
            //更新是否是非独立包的版本
            IndependentAppManager.setIndependent(loginInfo.independent)
        }
        // Login state depends on user info, not on loginInfo itself, so a loginInfo without user
        // info takes the logout path. isAccountChange is true only when going from no stored user
        // to a user, or from a user to none.
        if (userInfoBean != null) {
            isLogin = true
            isAccountChange = AccountRepository.userInfo == null
            //获取的用户信息中用户信息baby_info为空，将babyInfo添加到userInfo中
            if (babyInfoBean == null && AccountRepository.babyInfo != null) {
                userInfoBean.addBabyInfo(AccountRepository.babyInfo)
                babyInfoBean = AccountRepository.babyInfo
                UpdateUserInfoRepository.updateUserInfoVar(true)
            }

            userInfoBean.getAccount_id()
            userInfoBean.getAccount_sign_type()
            userInfoBean.getAccount_sign()

            //获取最新的superVipInfo
            superVipInfoBean = userInfoBean.getSuperVipInfo()

            AccountSdkAnalytics.disableSynAccount()
        } else {
            isLogin = false
            isAccountChange = AccountRepository.userInfo != null
        }

        //为空则保存为null
        AccountRepository.saveUserInfo(userInfoBean)
        AccountRepository.saveBabyInfo(babyInfoBean)
        AccountRepository.saveThirdBind(thirdBind)
        AccountRepository.saveInAppOrder(inApp?.toMutableList())
        AccountRepository.saveSuperVipInfo(superVipInfoBean)
        //uCenter相关：登录状态下uCenter为空时不覆盖之前的uCenter信息，退出登录时直接保存（清空）
        if (isLogin) {
            if (ucenterBean != null) {
                AccountRepository.saveUcenter(ucenterBean)
            }
        } else {
            AccountRepository.saveUcenter(ucenterBean)
        }
        if (isAccountChange) {
            JalnorenAccountConfig.setAccountEach(false)
        }

        //isUserInfoUpdate 主要用于处理此次保存用户信息是更新还是登录
        JalnorenAccountCallback.loginStateChange(isLogin, isAccountChange, isUserInfoUpdate)
    }

    /**
     * 清除用户数据
     */
    fun clearUserData() {
        // Null takes the logout path: every stored field is cleared, uCenter included, and
        // listeners get isLogin false.
        saveOrUpdateLoginInfo(null)
        UpdateUserInfoRepository.updateUserInfoVar(false)
    }

}
