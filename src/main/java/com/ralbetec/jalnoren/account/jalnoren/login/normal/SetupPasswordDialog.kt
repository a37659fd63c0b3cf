/*
 * Shows a dialog for resetting a password with an SMS code. The user enters a phone number,
 * requests a code through tv_sendVerify, types the code and a new password, then confirms.
 * initViews sizes every view through LayoutUtil, wires the click, show-password and keyboard-done
 * listeners, and fills in the phone from JalnorenAccountImpl.userInfo when one is held. Both the
 * confirm button and the keyboard's done action go through the private resetPassword, which reads
 * the three fields and hands them to the inherited resetPassword(phone, code, password). Sending
 * the code uses the inherited sendCode, while changeCodeText applies an enabled state and a text
 * to tv_sendVerify.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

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

import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountImpl
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseForgetPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * The dialog is its own click listener, and onClick tells the three clickable views apart by
 * reference.
 */
class SetupPasswordDialog(context: Context) : BaseForgetPasswordDialog(context), View.OnClickListener {
    /**
     * Every id looked up in this class must exist in this layout, or the property access that
     * follows findViewById throws.
     */
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_setup_password
    }

    override fun initViews() {
        val etPassword = findViewById<EditText>(R.id.et_password)
        // Assigning filters replaces any filters set in the layout XML, so the length and
        // character-type limits come only from EditTextInputFilterUtil.
        etPassword.filters = arrayOf<InputFilter>(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // Assigning the flags instead of adding to them leaves only the underline flag set on
        // these two paints.
        etPhone.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val tvSendVerify = findViewById<TextView>(R.id.tv_sendVerify)
        tvSendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // Each view gets its size, padding and text size through LayoutUtil in code, and all of
        // this runs before any listener is attached.
        LayoutUtil.adapterView4RL(findViewById(R.id.lay_forget_password), 1000f, 0f)
        LayoutUtil.setViewPadding(findViewById(R.id.lay_forget_password), 60f, 60f, 60f, 60f)
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_phoneName), 0f, 110f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_phoneName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_phone), 0f, 110f, 30f, 0f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_phone), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_phone), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_verifyName), 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_verifyName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_verify), 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_verify), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_verify), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_sendVerify), 0f, 110f, 0f, 40f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_sendVerify), 36)
        LayoutUtil.adapterView4RL(findViewById(R.id.tv_passwordName), 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_passwordName), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.et_password), 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById(R.id.et_password), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.et_password), 40)
        LayoutUtil.adapterView4RL(findViewById(R.id.cb_newPassword_eye), 62f, 62f, 0f, 64f, 30f, 0f)
        LayoutUtil.adapterView4LL(findViewById(R.id.lay_forget_password_btn), 0f, 0f, 0f, 64f, 0f, 0f)
        LayoutUtil.adapterView4LL(findViewById(R.id.tv_cancel), 310f, 106f)
        LayoutUtil.adapterView4LL(findViewById(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_cancel), 50)
        LayoutUtil.adapterTextSize(findViewById(R.id.tv_confirm), 50)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sendVerify).setOnClickListener(this)
        // Checked shows the password as plain text and unchecked masks it, and the selection
        // bounds are read before the switch so they can be put back after it.
        findViewById<CheckBox>(R.id.cb_newPassword_eye).setOnCheckedChangeListener { buttonView, isChecked ->
            val selectionStart: Int = findViewById<EditText>(R.id.et_password).selectionStart
            val selectionEnd: Int = findViewById<EditText>(R.id.et_password).selectionEnd
            if (isChecked) {
                //如果选中，显示密码
                findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //否则隐藏密码
                findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            //切换后将EditText光标置于正确位置
            findViewById<EditText>(R.id.et_password).setSelection(selectionStart, selectionEnd)
        }
        // The keyboard's done action submits the same way as tv_confirm, but it skips the
        // fast-double-click guard that onClick applies.
        findViewById<EditText>(R.id.et_password).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of the done action still runs after the submit.
                return false
            }
        })
        // When no userInfo is held, the phone field keeps whatever the layout gives it.
        val userInfo = JalnorenAccountImpl.userInfo
        if (userInfo != null) {
            findViewById<EditText>(R.id.et_phone).setText(userInfo.phone)
        }
    }

    /**
     * Sets both the enabled state and the label of tv_sendVerify in one call.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        val tvSendVerify = findViewById<TextView>(R.id.tv_sendVerify)
        tvSendVerify.isEnabled = isEnabled
        tvSendVerify.text = text
    }

    /**
     * Reads the fields without trimming or checking them, so empty or padded strings are passed on
     * unchanged.
     */
    private fun resetPassword() {
        val phone = findViewById<EditText>(R.id.et_phone).editableText.toString()
        val password = findViewById<EditText>(R.id.et_password).editableText.toString()
        val code = findViewById<EditText>(R.id.et_verify).editableText.toString()
        resetPassword(phone, code, password)
    }

    override fun onClick(v: View?) {
        // Clicks that CommonUtil judges too close to the previous one are dropped, so repeated
        // taps do not send duplicate code requests or resets.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // Views are matched by identity against fresh findViewById lookups, and a click from any
        // other view does nothing.
        if (v === findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v === findViewById<TextView>(R.id.tv_sendVerify)) {
            // The code goes to whatever the phone field holds now, which may differ from the
            // number filled in from userInfo.
            sendCode(findViewById<EditText>(R.id.et_phone).editableText.toString())
        } else if (v === findViewById<TextView>(R.id.tv_confirm)) {
            resetPassword()
        }
    }
}
