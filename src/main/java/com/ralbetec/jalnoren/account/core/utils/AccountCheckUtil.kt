/*
 * Validates phone numbers, passwords and verification codes for the account forms. Each check
 * method tests its fields in a fixed order and returns the message for the first failure, or null
 * when all pass, so callers can show the result directly. These check methods only require a phone
 * number to be 11 characters long; the stricter prefix regex is used only by isNewCellPhone and
 * isCellPhone.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.text.TextUtils
import java.util.regex.Pattern

object AccountCheckUtil {
    fun isCellPhone(number: String?): Boolean {
        return isNewCellPhone(number)
    }

    /**
     * 电话正则
     */
    fun isNewCellPhone(number: String?): Boolean {
        // Matches a whole string made of one listed three-character prefix followed by exactly
        // eight digits, which is eleven characters in total.
        val telRegex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$"
        return Pattern.compile(telRegex).matcher(number).matches()
    }

    /**
     * 手机号长度是否为11位
     */
    fun isPhoneLength(number: String): Boolean {
        return if (number.length != 11) false else true
    }

    fun check(phone: String?, code: String, password: String): String? {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空"
        } else if (!isPhoneLength(phone!!)) {
            return "请输入正确的手机号"
        } else if (TextUtils.isEmpty(password)) {
            return "密码不能为空"
        } else if (password.length < PWD_MIN_LENGTH || password.length > PWD_MAX_LENGTH) {
            return "密码长度应为8-16位"
        } else if (TextUtils.isEmpty(code)) {
            return "验证码不能为空"
        }
        return null
    }

    fun check(phone: String, password: String): String? {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空"
        } else if (!isPhoneLength(phone)) {
            return "请输入正确的手机号"
        } else if (TextUtils.isEmpty(password)) {
            return "密码不能为空"
        }
        return null
    }

    fun checkPhoneAndCode(phone: String?, code: String): String? {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空"
        } else if (!isPhoneLength(phone!!)) {
            return "请输入正确的手机号"
        } else if (TextUtils.isEmpty(code)) {
            return "验证码不能为空"
        }
        return null
    }

    fun checkPhone(phone: String?): String? {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空"
        } else if (!isPhoneLength(phone!!)) {
            return "请输入正确的手机号"
        }
        return null
    }

    fun checkPwd(oldPwd: String, newPwd: String): String? {
        if (TextUtils.isEmpty(oldPwd)) {
            return "密码不能为空"
        } else if (TextUtils.isEmpty(newPwd)) {
            return "新密码不能为空"
        } else if (TextUtils.equals(oldPwd, newPwd)) {
            return "新密码不能和旧密码相同"
        } else if (newPwd.length < PWD_MIN_LENGTH || newPwd.length > PWD_MAX_LENGTH) {
            return "密码长度应为8-16位"
        }
        return null
    }

    fun checkPhoneLength(phone: String): String? {
        if (TextUtils.isEmpty(phone)) {
            return "手机号不能为空"
        }
        if (phone.length != 11) {
            return "请输入正确的手机号"
        }
        return null
    }

    fun checkVerifyCode(code: String): String? {
        if (TextUtils.isEmpty(code)) {
            return "验证码不能为空"
        }
        // Only the length is checked, so any six characters pass.
        if (code.length != 6) {
            return "请输入正确的验证码"
        }
        return null
    }

    private const val PWD_MIN_LENGTH = 8
    private const val PWD_MAX_LENGTH = 16
}
