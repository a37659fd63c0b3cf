/*
 * Wires the account SDK at startup and holds the mamale flag that makes AccountImpl choose the
 * Mamale account.
 */
package com.ralbetec.jalnoren.account.core

import android.app.Application
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.baseservice.impl.AccountManager
import retrofit2.Retrofit

object AccountHelper {
    private var mamale = false

    fun getMamale(): Boolean {
        return mamale
    }

    fun setMamale(mamale: Boolean) {
        AccountHelper.mamale = mamale
    }

    /**
     * Call this before reading AccountConfig.getApp or getRetrofit, since both stay null until it
     * runs.
     */
    fun init(app: Application, retrofit: Retrofit?) {
        AccountConfig.setApp(app)
        AccountConfig.setRetrofit(retrofit)
        ModuleManager.addModule("SDK_AccountManager", AccountModule())
        AccountManager.init()
    }
}
