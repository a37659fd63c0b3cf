/*
 * Groups account-related key constants, an application context read from AccountConfig, and entry
 * points and properties for third-process account id, sign and sign type.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import android.app.Application
import com.ralbetec.jalnoren.account.core.AccountConfig

object AccountDsManager {

    private const val ENABLE_ACCOUNT_EACH_KEY = "ENABLE_ACCOUNT_EACH_KEY"

    private const val ACCOUNT_EXCHANGE_SUCCESS: String = "D9770AA6C_0574_46EE_8A24_4BA17A35E28F"
    private const val ACCOUNT_EXCHANGE_FAILURE: String = "E1170A0B1_9536_49E2_A408_4473198E3390"
    private const val DATA_PARSING_ERROR: String = "X6333C959_2E4D_D71B_215F_57513013BD69"

    /**
     * Read from AccountConfig on every access; the !! throws NullPointerException if AccountConfig
     * returns no Application.
     */
    private val context: Application
        get() = AccountConfig.getApp()!!

    fun loadThirdProcessInfo() {
    }

    fun saveThirdProcessInfo(accountId: String, accountSignType: String, accountSign: String) {
    }

    fun cleanThirdProcessInfo() {
    }

    val accountId: String
        get() = ""


    val accountSign: String
        get() = ""


    val accountSignType: String
        get() = ""
}
