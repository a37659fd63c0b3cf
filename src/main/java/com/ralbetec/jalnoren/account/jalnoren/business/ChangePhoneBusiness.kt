/*
 * Validates phone-change input before delegating to ChangePhoneRepository, and reports the first
 * failed check through funFail without reaching the repository. Checks run in a fixed order: phone
 * length, then verification code, then token. A successful bind also clears local user data
 * through UpdateUserBusiness.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import android.text.TextUtils

import com.ralbetec.jalnoren.account.jalnoren.repository.ChangePhoneRepository
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil

object ChangePhoneBusiness {

    /**
     * Checks only the phone length, not the code. The callbacks are nullable and are skipped
     * through ?.invoke when absent.
     */
    fun sendCode(
        phone: String,
        code: String,
        funSuccess: (() -> Unit)?,
        funFail: ((String) -> Unit)?
    ) {
        val phoneErrorMsg = AccountCheckUtil.checkPhoneLength(phone)
        if (phoneErrorMsg != null) {
            funFail?.invoke(phoneErrorMsg)
            return
        }
        ChangePhoneRepository.sendCode(phone, code, funSuccess, funFail)
    }

    fun checkCode(
        phone: String,
        code: String,
        funSuccess: ((String) -> Unit),
        funFail: ((String) -> Unit)
    ) {
        val phoneErrorMsg = AccountCheckUtil.checkPhoneLength(phone)
        if (phoneErrorMsg != null) {
            funFail.invoke(phoneErrorMsg)
            return
        }
        // Because also is inline, the return inside it exits checkCode itself, so the repository
        // is not called for a bad code.
        AccountCheckUtil.checkVerifyCode(code)?.also { errorMsg ->
            funFail.invoke(errorMsg)
            return
        }
        ChangePhoneRepository.checkCode(phone, code, funSuccess, funFail)
    }

    fun bindNewPhone(
        phone: String,
        code: String,
        token: String,
        funSuccess: ((String) -> Unit),
        funFail: ((String) -> Unit)
    ) {
        val phoneErrorMsg = AccountCheckUtil.checkPhoneLength(phone)
        if (phoneErrorMsg != null) {
            funFail.invoke(phoneErrorMsg)
            return
        }
        AccountCheckUtil.checkVerifyCode(code)?.also { errorMsg ->
            funFail.invoke(errorMsg)
            return
        }
        // TextUtils.isEmpty rejects an empty token, but a token made only of spaces still passes.
        if (TextUtils.isEmpty(token)) {
            funFail.invoke("token为空")
            return
        }
        // After rebinding, local user data is cleared so the user has to log in again
        ChangePhoneRepository.bindNewPhone(phone, code, token, {
            // User data is cleared before funSuccess runs. Any value the repository passes to this
            // lambda is dropped in favour of a fixed message.
            UpdateUserBusiness.clearUserData()
            funSuccess.invoke("更改绑定成功，请重新登录")
        }, funFail)
    }
}
