package com.jalnoren.plugin.parentcenter.util

import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import com.jalnoren.utils.ToastUtil

/**
 * @desc：输入内容校验工具
 */
class CheckUtils {

    /**
     * Each check shows its own toast on failure, so callers only need the Boolean result.
     */
    companion object {

        /**
         * 验证密码是否合法
         * @param password CharSequence
         * @return Boolean true 为合法 false 为不合法
         */
        fun checkPassword(password: CharSequence): Boolean {
            //检查密码是否为空
            if (TextUtils.isEmpty(password)) {
                //密码输入为空
                ToastUtil.toastShort("密码不能为空")
                // TextUtils.isEmpty treats null and "" alike, but the parameter is non-null here,
                // so only "" reaches this.
                return false
            }
            //检查长度是否在规定内
            val passwordLegth = password.length
            //密码长度不在 8~16 长度之间则返回 false
            if (passwordLegth < 8 || passwordLegth > 16) {
                // Only length is checked; the "digits or letters" rule is enforced by the input
                // filters, not here.
                ToastUtil.toastShort("请输入8-16位数字或字母的密码")
                return false
            }
            return true
        }

        /**
         * 验证验证码是否合法
         *
         * @param code CharSequence
         * @return Boolean true 为合法 false 为不合法
         */
        fun checkCode(code: CharSequence): Boolean {
            //检查验证码是否为空
            if (TextUtils.isEmpty(code)) {
                //验证码输入为空
                ToastUtil.toastShort("验证码不能为空")
                return false
            }
            //检查长度是否在规定内
            val codeLegth = code.length
            //验证码长度不是 6 位则返回 false
            if (codeLegth != 6) {
                // Length is the only rule; the numeric input type set by setCodeInputType keeps
                // other characters out.
                ToastUtil.toastShort("请输入正确的验证码")
                return false
            }
            return true
        }

        /**
         * 验证手机号是否合法
         *
         * @param phone CharSequence
         * @return Boolean true 为合法 false 为不合法
         */
        fun checkPhone(phone: CharSequence): Boolean {
            //检查手机号是否为空
            if (TextUtils.isEmpty(phone)) {
                //手机号输入为空
                ToastUtil.toastShort("手机号不能为空")
                return false
            }
            //检查长度是否在规定内
            val phoneLegth = phone.length
            //手机号长度不是 11 位则返回 false
            if (phoneLegth != 11) {
                // Any 11-character input passes; no prefix or digit check is done.
                ToastUtil.toastShort("请输入正确的手机号")
                return false
            }
            return true
        }

        /**
         * 设置密码格式
         *
         * @param et EditText
         */
        fun setPasswordInputType(et: EditText) {
            //0x0001 可接受任何字符 0x0080 文本输入密码格式
            et.inputType = 0x1 or 0x80
            //设置汉字和空格不能输入 字符数量最多 16 个
            et.filters = arrayOf(EditTextInputFilterUtil.chineseFilter(),
                EditTextInputFilterUtil.spaceFilter(),
                InputFilter.LengthFilter(16))
        }

        /**
         * 设置验证码格式
         *
         * @param et EditText
         */
        fun setCodeInputType(et: EditText) {
            //设置字符长度 6位
            et.filters = arrayOf(InputFilter.LengthFilter(6))
            //0x0002 数字输入
            et.inputType = 0x2
        }

        /**
         * 设置手机号格式
         *
         * @param et EditText
         */
        fun setPhoneInputType(et: EditText) {
            //设置字符长度 11位
            et.filters = arrayOf(InputFilter.LengthFilter(11))
            //0x0002 数字输入
            et.inputType = 0x2
        }
    }

}
