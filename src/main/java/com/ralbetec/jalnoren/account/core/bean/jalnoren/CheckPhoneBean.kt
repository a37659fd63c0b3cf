/*
 * Carries the token returned after a phone verification code check.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 校验手机验证码的返回数据
 */
class CheckPhoneBean {
    var token :String? = null
}
