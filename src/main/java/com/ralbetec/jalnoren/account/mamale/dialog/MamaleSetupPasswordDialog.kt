/*
 * Lets the user set a new password by proving ownership of a phone number with an SMS code.
 * initViews installs input filters, scales the views through LayoutUtil, wires the buttons, the
 * show-password checkbox and the keyboard Done action, and pre-fills the phone field from
 * LyAccountRepository.userInfo when present. The resend link calls the inherited sendCode with
 * whatever number the phone field holds. Both the confirm button and Done lead to the private
 * resetPassword, which reads the three fields and hands them to the base class overload.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.graphics.Paint
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.ralbetec.jalnoren.account.mamale.repository.LyAccountRepository
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 设置新密码 Dialog
 */
internal class MamaleSetupPasswordDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_mamale_setup_password
    }

    override fun initViews() {
        //设置输入框的输入限制
        val pswFilters = arrayOfNulls<InputFilter>(2)
        pswFilters[0] = EditTextInputFilterUtil.getLengthFilter()
        pswFilters[1] = EditTextInputFilterUtil.getTextTypeFilter()
        findViewById<EditText>(R.id.et_password).filters = pswFilters

        findViewById<EditText>(R.id.et_phone).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_sendVerify).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // 设置空白边距
        LayoutUtil.adapterView4RL(findViewById(R.id.lay_forget_password), 1000.0f, 0.0f)
        LayoutUtil.setViewPadding(findViewById(R.id.lay_forget_password), 60.0f, 60.0f, 60.0f, 60.0f)

        // 手机号
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_phoneName), 0.0f, 110.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_phoneName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_phone), 0.0f, 110.0f, 30.0f, 0.0f, 0.0f, 0.0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_phone), 30.0f, 0.0f, 30.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_phone), 40)

        // 验证码
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_verifyName), 0.0f, 110.0f, 0.0f, 40.0f, 0.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_verifyName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_verify), 0.0f, 110.0f, 30.0f, 40.0f, 0.0f, 0.0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_verify), 30.0f, 0.0f, 30.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_verify), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_sendVerify), 0.0f, 110.0f, 0.0f, 40.0f, 30.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_sendVerify), 36)

        // 新密码
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_passwordName), 0.0f, 110.0f, 0.0f, 40.0f, 0.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_passwordName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_password), 0.0f, 110.0f, 30.0f, 40.0f, 0.0f, 0.0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_password), 30.0f, 0.0f, 30.0f, 0.0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_password), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.cb_newPassword_eye), 62.0f, 62.0f, 0.0f, 64.0f, 30.0f, 0.0f)

        // 确认取消按钮
        LayoutUtil.adapterView4LL(findViewById(R.id.lay_forget_password_btn), 0.0f, 0.0f, 0.0f, 64.0f, 0.0f, 0.0f)
        LayoutUtil.adapterView4LL(findViewById(R.id.tv_cancel), 310.0f, 106.0f)
        LayoutUtil.adapterView4LL(findViewById(R.id.tv_confirm), 310.0f, 106.0f, 50.0f, 0.0f, 0.0f, 0.0f)

        LayoutUtil.adapterTextSize(findViewById(R.id.tv_cancel), 50)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_confirm), 50)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sendVerify).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_newPassword_eye).setOnCheckedChangeListener { compoundButton, isShow ->
            var selectionStart = findViewById<EditText>(R.id.et_password).selectionStart
            var selectionEnd = findViewById<EditText>(R.id.et_password).selectionEnd
            if (isShow) {
                //显示密码
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(R.id.et_password).setSelection(selectionStart, selectionEnd)
        }

        //设置editext确定按钮监听器
        findViewById<EditText>(R.id.et_password).setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                // Only IME_ACTION_DONE submits, and other editor actions are ignored. Returning
                // false in every case leaves the default handling of the action in place. This
                // path does not pass through the isFastDoubleClick check used by onClick.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                return false
            }
        })

        //获取用户信息
        val bean = LyAccountRepository.userInfo
        // With no stored user info, the phone field is left as the layout supplies it.
        if (bean != null) {
            findViewById<EditText>(R.id.et_phone).setText(bean.phone)
        }
    }

    /**
     * 设置倒计时字样
     * @param isEnabled Boolean 重新发送按钮是否可用
     * @param text String 要显示的字样
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<TextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<TextView>(R.id.tv_sendVerify).text = text
    }

    /**
     * 重置密码
     */
    private fun resetPassword() {
        // Values are read as typed, with no trimming or validation here, then passed in the base
        // overload's order: phone, verification code, password.
        val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
        val psw = findViewById<EditText>(R.id.et_password).editableText.toString()
        resetPassword(phone, findViewById<EditText>(R.id.et_verify).editableText.toString()
                , psw)
    }

    override fun onClick(v: View?) {
        if (CommonUtil.isFastDoubleClick()) return

        // Views are looked up again on each click and compared by reference to decide which button
        // was tapped.
        if (v == findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_sendVerify)) {
            // The number is taken from the field at tap time, so a code is requested for whatever
            // is typed now rather than for the pre-filled value.
            sendCode(findViewById<EditText>(R.id.et_phone).editableText.toString())
        } else if (v == findViewById<TextView>(R.id.tv_confirm)) {
            resetPassword()
        }
    }
}
