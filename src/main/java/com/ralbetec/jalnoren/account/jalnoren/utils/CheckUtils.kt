/*
 * Validates phone, verification-code and password input by length. On the first failed rule it
 * shows a long toast and returns false. It also sets up EditText fields so their keyboards and
 * length caps match those checks. Checks and setups are separate static calls that callers pair,
 * for example setupTypePhone with checkPhone.
 */
package com.ralbetec.jalnoren.account.jalnoren.utils

import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil

class CheckUtils {
    companion object {
        /**
         * 手机号校验
         */
        fun checkPhone(phone: CharSequence): Boolean {
            if (phone.isEmpty()) {
                ToastUtil.showToastLong("手机号不能为空")
                return false
            }

            // Only the length is tested, not the characters: 11 passes, while 10 or 12 fails.
            // Empty input never gets here because the branch above returns first.
            if (phone.length != 11) {
                ToastUtil.showToastLong("请输入正确的手机号")
                return false
            }

            return true
        }

        /**
         * 验证码校验
         */
        fun checkVerifyCode(code: CharSequence): Boolean {
            if (code.isEmpty()) {
                ToastUtil.showToastLong("验证码不能为空")
                return false
            }

            if (code.length != 6) {
                ToastUtil.showToastLong("请输入正确的验证码")
                return false
            }

            return true
        }

        /**
         * 密码校验
         */
        fun checkPassword(password: CharSequence): Boolean {
            if (password.isEmpty()) {
                ToastUtil.showToastLong("密码不能为空")
                return false
            }

            // The range is inclusive: a length of 7 or 17 fails, and 8 or 16 passes.
            if (password.length < 8 || password.length > 16) {
                ToastUtil.showToastLong("请输入8-16位数字或字母的密码")
                return false
            }

            return true
        }

        fun setupTypePhone(et: EditText) {
            // Assigning replaces every filter already on the field, so the 11-character cap
            // matches the exact length checkPhone requires.
            et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            et.inputType = InputType.TYPE_CLASS_NUMBER
        }

        fun setupTypeVerificationCode(et: EditText) {
            et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            et.inputType = InputType.TYPE_CLASS_NUMBER
        }

        fun setInputTypePassword(et: EditText) {
            // The password variation is combined with the text class because the variation flag
            // carries no input class of its own.
            et.inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD or EditorInfo.TYPE_CLASS_TEXT

            val filter1 = EditTextInputFilterUtil.lengthFilter
            val filter2 = EditTextInputFilterUtil.textTypeFilter
            // The 16-character cap is the upper bound checkPassword accepts, so the field cannot
            // hold a password that is too long.
            val filter3 = InputFilter.LengthFilter(16)

            et.filters = arrayOf<InputFilter>(filter1, filter2, filter3)
        }
    }
}
