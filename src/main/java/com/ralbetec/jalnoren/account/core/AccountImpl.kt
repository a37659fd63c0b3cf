/*
 * Implements IAccount by forwarding each call to an account manager chosen fresh on every access
 * of accountModule, based on the mamale flag and each manager's availability at that moment. When
 * no manager is available, boolean queries return false, string queries return null and actions do
 * nothing. Fold changes bypass the account choice and go straight to ScreenFoldManager.
 */
package com.ralbetec.jalnoren.account.core

import com.ralbetec.jalnoren.account.core.interfaces.IAccountModule
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager
import com.ralbetec.jalnoren.account.core.manager.HaoqiyaAccountManager
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager
import com.ralbetec.jalnoren.account.core.manager.ScreenFoldManager
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin
import com.ralbetec.jalnoren.baseservice.module.IAccount

object AccountImpl : IAccount {

    // 妈妈乐模式只取妈妈乐账号，否则依次取宝宝巴士、好奇鸭账号
    private val accountModule: IAccountModule?
        get() = if (AccountHelper.getMamale()) {
            if (MamaleAccountManager.isAvailable()) {
                MamaleAccountManager.get()
            } else {
                null
            }
        } else {
            // Example: with mamale false, Jalnoren unavailable and Haoqiya available, every
            // forwarded call reaches HaoqiyaAccountManager.get().
            if (JalnorenAccountManager.isAvailable()) {
                JalnorenAccountManager.get()
            } else if (HaoqiyaAccountManager.isAvailable()) {
                HaoqiyaAccountManager.get()
            } else {
                null
            }
        }

    override fun isLogin(): Boolean {
        return accountModule?.isLogin() ?: false
    }

    override fun onFoldChange(isChangeToPad: Boolean) {
        // Reaches every listener registered with ScreenFoldManager, including each shown
        // BaseDialog, whose default listener dismisses it.
        ScreenFoldManager.forEachFoldChage(isChangeToPad)
    }

    override fun getUserInfoJson(): String? {
        return accountModule?.getUserInfoJson()
    }

    override fun getLoginInfoJson(): String? {
        return accountModule?.getLoginInfoJson()
    }

    override fun clearUserData() {
        accountModule?.clearUserData()
    }

    override fun isMembers(): Boolean {
        return accountModule?.isMembers() ?: false
    }

    override fun logout() {
        accountModule?.logout()
    }

    override fun login(): ILogin? {
        return accountModule?.login()
    }

    /**
     * Unlike the calls above, the id and sign getters always read the Jalnoren account, even in
     * Mamale mode or when it is unavailable.
     */
    override fun getAccountId(): String? {
        return JalnorenAccountManager.get().accountId
    }

    override fun getAccountSignType(): String? {
        return JalnorenAccountManager.get().accountSignType
    }

    override fun getAccountSign(): String? {
        return JalnorenAccountManager.get().accountSign
    }
}
