/*
 * Checks whether the stored account is still valid with the server, first refreshing user info
 * when the repository asks for it. The public entry runs an optional update, then a retrying check
 * that reports analytics and falls back to fetching one-tap phone info after repeated failure or
 * expiry. The lowest-level check wraps the caller's callbacks so that success saves the login info
 * and expiry logs the user out, then sends the request with the phone read from AccountRepository.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.os.Handler
import android.text.TextUtils
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.analysis.AccountSdkAnalytics
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.CheckUserRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.UpdateUserInfoRepository
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.core.utils.NetUtil

object CheckUserBusiness {

    /**
     * 需要时先更新用户信息,再验证账号
     */
    fun updateUserAndCheckUser() {
        if (UpdateUserInfoRepository.isUpdateUserInfo()) {
            // Both outcomes go on to the check, so a failed update never blocks validation.
            UpdateUserBusiness.updateUserInfo(
                funSuccess = {
                    checkUser()
                },
                funFail = {
                    checkUser()
                }
            )
        } else {
            checkUser()
        }
    }

    /**
     * 验证账号有效性,失败时延迟重试,
     * 连续失败3次或账号过期则获取一键登录的手机号信息
     */
    private fun checkUser(checkUserCount: Int = 0) {
        // Skips only when there is neither a user object nor an account id; either one alone is
        // enough to check.
        if (null == AccountRepository.userInfo
            && TextUtils.isEmpty(AccountRepository.getAccountId())
        ) {
            // 游客状态无需checkUser
            return
        }

        if (!NetUtil.isNetActive()) {
            // 设备无网络
            return
        }

        val phone = AccountRepository.userInfo?.phone

        //上报登录结果
        val isSynAccountAnalysis = AccountSdkAnalytics.isSynAccountAnalysis()
        // True when the phone is null or empty; a success in that case sets the account-each flag.
        val isUseAccountEach = TextUtils.isEmpty(phone)

        checkUser(
            funSuccess = {
                if (isSynAccountAnalysis) {
                    AccountSdkAnalytics.sendSynAnalysis(isUseAccountEach, "成功")
                }

                if (isUseAccountEach) {
                    JalnorenAccountConfig.setAccountEach(true)
                }
            },
            funFail = {
                if (checkUserCount + 1 >= 3) {
                    if (isSynAccountAnalysis) {
                        AccountSdkAnalytics.sendSynAnalysis(
                            isUseAccountEach,
                            "失败_$it"
                        )
                    }

                    ShanyanLoginManager.get().getPhoneInfo()
                } else {
                    // The delay is checkUserCount seconds, so 0 ms before the second try and 1000
                    // ms before the third.
                    Handler().postDelayed(
                        {
                            checkUser(
                                checkUserCount + 1
                            )
                        },
                        checkUserCount * 1000L
                    )
                }
            },
            funAccountOverdue = {
                if (isSynAccountAnalysis) {
                    AccountSdkAnalytics.sendSynAnalysis(
                        isUseAccountEach,
                        "失败_$it"
                    )
                }

                ShanyanLoginManager.get().getPhoneInfo()
            }
        )
    }

    /**
     * 验证账号有效性
     * @param funAccountOverdue 账号过期
     */
    fun checkUser(
        funSuccess: (loginInfoBean: LoginInfoBean) -> Unit,
        funFail: (info: String) -> Unit,
        funAccountOverdue: (msg: String) -> Unit
    ) {

        // Read before the request, so the expiry handler tests the phone the check was sent with.
        val phone = AccountRepository.userInfo?.phone

        val funSuccessOut: (loginInfoBean: LoginInfoBean) -> Unit = {
            // 保存或更新登录信息
            UpdateUserBusiness.saveOrUpdateLoginInfo(it)
            funSuccess(it)
        }

        // Logout and the expired flag apply only when a user object exists; the caller's callback
        // runs in every case.
        val funAccountOverdueOut: (msg: String) -> Unit = {
            if (null != AccountRepository.userInfo) {
                // 当前登录用户过期,执行退出登录逻辑
                LoginBusiness.logout()

                if (!TextUtils.isEmpty(phone)) {
                    JalnorenAccountConfig.setLoginHasExpired(true)
                }
            }
            funAccountOverdue(it)
        }

        CheckUserRepository.postCheckUser(
            phone,
            funSuccessOut,
            funFail,
            funAccountOverdueOut
        )
    }
}
