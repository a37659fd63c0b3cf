/*
 * Runs third-party account login, bind and unbind for Huawei and Xiaomi. Each Activity-taking
 * entry first has an IThirdAccountModule authorize the user through thirdAccountCheck, then hands
 * the resulting ThirdLoginDataBean to ThirdAccountRepository. After a bind or unbind succeeds, the
 * cached bind info is updated for the provider named in data.third and passed to updateThirdBind,
 * which saves it and notifies the account listener. When the module lookup yields null, no
 * callback runs at all.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.app.Activity

import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountCallback
import com.ralbetec.jalnoren.account.jalnoren.manager.ThirdLoginManager
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.repository.ThirdAccountRepository
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountModule
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager

object ThirdAccountBusiness {

    /**
     * 三方登录（华为、小米通用）
     */
    fun thirdLogin(
        activity: Activity,
        funSuccess: () -> Unit, funFail: (msg: String) -> Unit,
        funBindingAccount: (dataBean: ThirdLoginDataBean) -> Unit
    ) {
        // Huawei wins when both SDKs are available; if neither is, the safe call skips everything,
        // so the caller hears neither success nor failure.
        val thirdAccountModule = getThirdAccountModule()
        thirdAccountModule?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener {
            override fun onSuccess(data: ThirdLoginDataBean) {
                // Wraps funSuccess so the login info is saved before the caller is told.
                val funSuccessOut: (loginInfoBean: LoginInfoBean) -> Unit = { loginInfoBean ->
                    UpdateUserBusiness.saveOrUpdateLoginInfo(loginInfoBean)
                    funSuccess()
                }
                // funBindingAccount is passed through unchanged; the repository decides which of
                // the three callbacks fires.
                ThirdAccountRepository.thirdLogin(
                    data,
                    funSuccessOut, funBindingAccount, funFail
                )
            }

            override fun onFail(errMsg: String) {
                // The provider's errMsg is dropped here; the caller always receives the fixed text
                // 授权失败.
                funFail("授权失败")
            }
        })
    }

    /**
     * 绑定三方账号（华为、小米通用）
     */
    fun bindThirdAccount(
        activity: Activity,
        funSuccess: () -> Unit, funFail: (msg: String) -> Unit
    ) {
        // Same Huawei-before-Xiaomi choice as getThirdAccountModule, written inline.
        var thirdAccountModule: IThirdAccountModule? = null
        if (HuaweiLoginManager.isAvailable()) {
            thirdAccountModule = HuaweiLoginManager.get()
        } else if (XiaomiLoginManager.isAvailable()) {
            thirdAccountModule = XiaomiLoginManager.get()
        }

        thirdAccountModule?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener {
            override fun onSuccess(data: ThirdLoginDataBean) {
                bindThirdAccount(data, funSuccess, funFail)
            }

            override fun onFail(errMsg: String) {
                funFail(errMsg)
            }
        })
    }

    /**
     * 绑定第三方账号（华为、小米通用）
     */
    fun bindThirdAccount(
        data: ThirdLoginDataBean,
        funSuccess: () -> Unit, funFail: (msg: String) -> Unit
    ) {
        // The local flag changes only after the repository reports success.
        ThirdAccountRepository.bindThirdAccount(data, {
            // 绑定成功后，修改本地绑定信息
            val bindInfoBean = AccountRepository.bindInfo ?: ThirdBindInfoBean()
            // Exact, case-sensitive match; any other value leaves the flags untouched, yet the
            // bean is still saved and funSuccess still called.
            if (data.third == "HuaWei") {
                bindInfoBean.setHuaweiIsBinded(true)
            } else if (data.third == "XiaoMi") {
                bindInfoBean.setXiaomiIsBinded(true)
            }
            // Saving and notifying happen before funSuccess, so the caller already sees the new
            // bind state.
            updateThirdBind(bindInfoBean)
            funSuccess()
        }, funFail)
    }

    /**
     * 解绑第三方账号（华为、小米通用）
     */
    fun unBindThirdAccount(
        activity: Activity, funSuccess: () -> Unit, funFail: (msg: String) -> Unit
    ) {
        // Uses ThirdLoginManager's lookup rather than this object's private one.
        val thirdAccountModule = ThirdLoginManager.getThirdAccountModule()
        thirdAccountModule?.thirdAccountCheck(activity, object : IThirdAccountCheckLinstener {
            override fun onSuccess(data: ThirdLoginDataBean) {
                unBindThirdAccount(data, funSuccess, funFail)
            }

            override fun onFail(errMsg: String) {
                funFail(errMsg)
            }
        })
    }

    /**
     * 解绑第三方账号（华为、小米通用）
     */
    fun unBindThirdAccount(
        data: ThirdLoginDataBean, funSuccess: () -> Unit, funFail: (msg: String) -> Unit
    ) {
        ThirdAccountRepository.unBindThirdAccount(data, {
            // 解绑成功后，修改本地绑定信息
            val bindInfoBean = AccountRepository.bindInfo ?: ThirdBindInfoBean()
            // If no bind info is cached, a fresh bean is created and only the named provider's
            // flag is set to false before saving.
            if (data.third == "HuaWei") {
                bindInfoBean.setHuaweiIsBinded(false)
            } else if (data.third == "XiaoMi") {
                bindInfoBean.setXiaomiIsBinded(false)
            }
            updateThirdBind(bindInfoBean)
            funSuccess()
        }, funFail)
    }

    /**
     * 第三方绑定信息变更
     */
    internal fun updateThirdBind(bindInfoBean: ThirdBindInfoBean) {
        // Persists first so the listener, when notified, reads the saved state.
        AccountRepository.saveThirdBind(bindInfoBean)
        JalnorenAccountCallback.accountListener?.let {
            // The first flag reflects whether user info is present; the listener is skipped when
            // none is registered.
            it.loginStateChange(AccountRepository.userInfo != null, false, false)
        }
    }

    /**
     * 优先级：华为 > 小米
     *
     * 获取SDK实现类
     */
    private fun getThirdAccountModule(): IThirdAccountModule? {
        // The order of the when branches sets the priority; returns null when neither manager is
        // available.
        return when {
            HuaweiLoginManager.isAvailable() -> HuaweiLoginManager.get()
            XiaomiLoginManager.isAvailable() -> XiaomiLoginManager.get()
            else -> null
        }
    }
}
