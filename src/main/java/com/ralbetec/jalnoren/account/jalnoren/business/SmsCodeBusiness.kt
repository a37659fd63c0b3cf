/*
 * Validates the phone number and, if it is valid, asks SmsCodeRepository to send a code; both
 * callbacks are optional, so an invalid number with no failure callback is silently dropped.
 */
package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.jalnoren.account.jalnoren.repository.SmsCodeRepository
import com.ralbetec.jalnoren.account.core.utils.AccountCheckUtil

/**
 * 短信业务
 */
object SmsCodeBusiness {

    fun sendCode(
        phone: String,
        funSuccess: (() -> Unit)?,
        funFail: ((String) -> Unit)?
    ) {
        AccountCheckUtil.checkPhone(phone)?.let {
            funFail?.invoke(it)
            return
        }
        SmsCodeRepository.sendCode(phone, funSuccess, funFail)
    }
}
