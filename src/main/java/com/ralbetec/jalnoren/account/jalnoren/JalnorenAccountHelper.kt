/*
 * Serves as the entry point for the account module, and init must run first. It records the
 * storage choice, registers JalnorenAccountModule with ModuleManager under "jalnorenAccount", then
 * initializes JalnorenAccountManager. The other methods switch the storage flag, install the
 * listener that JalnorenAccountCallback relays to, and open the user or privacy agreement as a
 * landscape title view. An analytics page view is logged only when the agreement is actually
 * shown.
 */
package com.ralbetec.jalnoren.account.jalnoren

import android.app.Activity

import com.ralbetec.jalnoren.account.jalnoren.interfaces.IAccountListener
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerImpl
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

object JalnorenAccountHelper {
    fun init(writeSDCard: Boolean = false) {
        // The flag is written before module registration and manager init, so anything they read
        // from JalnorenAccountConfig sees the chosen value.
        JalnorenAccountConfig.writeSDCard = writeSDCard
        //保存自己的模块
        ModuleManager.addModule(
            "jalnorenAccount",
            JalnorenAccountModule()
        )
        JalnorenAccountManager.init()
    }

    /**
     * 切换账号，保存的数据位置
     * @param writeSDCard true保存到SDCard，false保存到手机
     */
    fun updateWriteSdCard(writeSDCard: Boolean) {
        JalnorenAccountConfig.writeSDCard = writeSDCard
    }

    /**
     * 设置账号状态监听
     * @param accountLintener 监听器
     */
    fun setAccountLintener(accountLintener: IAccountListener) {
        // The listener is stored on the callback object, so events reach it from then on, and a
        // later call replaces it.
        JalnorenAccountCallback.accountListener = accountLintener
    }

    /**
     * 打开用户协议
     * @param mContext 上下文
     */
    fun toUserAgreementTitle(mContext: Activity?): Boolean {
        val isShow = AgreementManager.get()
            .showAgreement(2)
            .asTitleView()
            .setScreenLandscape()
            .show(mContext)
        // The analytics event is sent only when show returns true, and the same boolean is
        // returned to the caller.
        if (isShow) {
            AnalysisManagerImpl.getInstance().aiolos().viewActivating("用户协议")
        }
        return isShow
    }

    /**
     * 打开隐私政策
     * @param mContext 上下文
     */
    fun toPrivacyAgreementTitle(mContext: Activity?): Boolean {
        // Agreement type 1 is used here, against 2 for the user agreement, and setScreenLandscape
        // is called before asTitleView.
        val isShow = AgreementManager.get()
            .showAgreement(1)
            .setScreenLandscape()
            .asTitleView()
            .show(mContext)
        if (isShow) {
            AnalysisManagerImpl.getInstance().aiolos().viewActivating("隐私政策页面")
        }
        return isShow
    }
}
