/*
 * A singleton that implements the account listener interface itself and passes account-data
 * initialization and login-state changes on to the listener the host stored in accountListener.
 * When no listener is stored, each event is dropped without effect.
 */
package com.ralbetec.jalnoren.account.mamale

import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean
import com.ralbetec.jalnoren.account.mamale.listener.IAccountMamaleListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Forwards account callbacks to the listener registered by the host.
 */
object MamaleAccountCallback : IAccountMamaleListener() {
    /**
     * Set through MamaleAccountHelper.setListener. Replacing it redirects all later callbacks, and
     * null silences them.
     */
    var accountListener: IAccountMamaleListener? = null

    fun getDsn(): String {
        return ""
    }

    fun getPlatform(): String {
        return ""
    }

    fun getDeviceId(): String {
        // The Elvis fallback keeps the return type a non-null String when the analysis manager has
        // no device ID.
        return AiolosAnalysisManager.getInstance().deviceid ?: ""
    }

    override fun onInitAccountData(
        userInfo: LyUserInfoBean?,
        deviceList: List<LyOnlineDeviceDataBean>?,
        payList: List<LyPayStatusBean>?
    ) {
        accountListener?.onInitAccountData(userInfo, deviceList, payList)
    }

    override fun loginStateChange(isLogin: Boolean,isLoginStatusChange:Boolean) {
        accountListener?.loginStateChange(isLogin,isLoginStatusChange)
    }
}
