/*
 * Shows a password-reset dialog built on BaseLoginDialog. initViews sizes every row through
 * LayoutUtil. It also connects the three clickable texts to the single onClick, and lets the eye
 * checkbox toggle whether the new password is visible. Phone, verify code and password are read as
 * raw text and handed to the base methods sendCode and resetPassword. The dialog does no checks of
 * its own. changeCodeText is the override that updates the send-code text's label and enabled
 * state together.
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.util.LayoutUtil

class MamaleForgetPasswordDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_mamale_forget_password
    }

    override fun initViews() {
        // loadingDialog comes from the base class; only its title is set here.
        loadingDialog.setTitle("请稍后")

        val editText_password = findViewById<EditText>(R.id.et_password)
        // Assigning filters replaces any filters declared in the layout, so the length and
        // text-type limits are the only ones on the password field.
        editText_password.filters = arrayOf<InputFilter>(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())

        val textView_sendVerify = findViewById<TextView>(R.id.tv_sendVerify)  //下划线
        val content = textView_sendVerify.paint
        content.flags = Paint.UNDERLINE_TEXT_FLAG

        // Each later row follows the same pattern: label, then field with size, padding and text
        // size. The verify row also places the send-code text, and the password row places the eye
        // checkbox.
        LayoutUtil.adapterView4RL(findViewById<LinearLayout>(R.id.lay_forget_password), 1000f, 0f)
        LayoutUtil.setViewPadding(findViewById<LinearLayout>(R.id.lay_forget_password), 60f, 60f, 60f, 60f)

        //第一个文本框布局
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_phoneName), 0f, 110f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_phoneName), 40)
        LayoutUtil.adapterView4RL(findViewById<EditText>(R.id.et_phone), 0f, 110f, 30f, 0f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById<EditText>(R.id.et_phone), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<EditText>(R.id.et_phone), 40)
        //第二个文本框布局
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_verifyName), 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_verifyName), 40)
        LayoutUtil.adapterView4RL(findViewById<EditText>(R.id.et_verify), 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById<EditText>(R.id.et_verify), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<EditText>(R.id.et_verify), 40)
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_sendVerify), 0f, 110f, 0f, 40f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_sendVerify), 36)
        //第三个文本框布局
        LayoutUtil.adapterView4RL(findViewById<TextView>(R.id.tv_passwordName), 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_passwordName), 40)
        LayoutUtil.adapterView4RL(findViewById<EditText>(R.id.et_password), 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(findViewById<EditText>(R.id.et_password), 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(findViewById<EditText>(R.id.et_password), 40)
        LayoutUtil.adapterView4RL(findViewById<CheckBox>(R.id.cb_newPassword_eye), 62f, 62f, 0f, 64f, 30f, 0f)
        //底部按钮布局
        LayoutUtil.adapterView4LL(findViewById<LinearLayout>(R.id.lay_forget_password_btn), 0f, 0f, 0f, 64f, 0f, 0f)
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.tv_cancel), 310f, 106f)
        LayoutUtil.adapterView4LL(findViewById<TextView>(R.id.tv_confirm), 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_cancel), 50)
        LayoutUtil.adapterTextSize(findViewById<TextView>(R.id.tv_confirm), 50)

        // All three views share this dialog's onClick, which tells them apart by view identity.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sendVerify).setOnClickListener(this)

        val checkbox = findViewById<CheckBox>(R.id.cb_newPassword_eye)
        checkbox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The selection is saved before the transformation changes and restored
                // afterwards, so the cursor stays where the user left it instead of jumping when
                // the text is re-rendered.
                val start = findViewById<EditText>(R.id.et_password).getSelectionStart()
                val end = findViewById<EditText>(R.id.et_password).getSelectionEnd()
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    findViewById<EditText>(R.id.et_password).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    findViewById<EditText>(R.id.et_password).setTransformationMethod(PasswordTransformationMethod.getInstance())
                }
                findViewById<EditText>(R.id.et_password)?.setSelection(start, end)
            }
        })

        val et_password: EditText? = findViewById(R.id.et_password)
        et_password?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's Done action starts the same reset as the confirm button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                // Returning false marks the action as not consumed, so the default editor handling
                // still runs after the reset starts.
                return false
            }
        })
    }

    /**
     * Reads the three fields without trimming or checking for empty. Note the base call's argument
     * order is phone, smsCode, password, not the order the fields are read. For example, phone
     * "138", verify "9527" and password "abc" become resetPassword("138", "9527", "abc").
     */
    private fun resetPassword() {
        val phone: String = findViewById<EditText>(R.id.et_phone).getEditableText().toString()
        val password: String = findViewById<EditText>(R.id.et_password).getEditableText().toString()
        val smsCode: String = findViewById<EditText>(R.id.et_verify).getEditableText().toString()

        resetPassword(phone, smsCode, password)
    }

    /**
     * Setting isEnabled to false also stops taps on the send-code text from reaching onClick until
     * it is enabled again.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        val view = findViewById<TextView>(R.id.tv_sendVerify)
        view.isEnabled = isEnabled
        view.setText(text)
    }

    override fun onClick(v: View) {
        // When CommonUtil.isFastDoubleClick reports true, the click is dropped before any view is
        // matched.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }

        // A click from any other view matches no branch and does nothing.
        if (v == findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_sendVerify)) {
            // Only the phone text is sent, even when it is empty; the verify and password fields
            // are not read here.
            val phone: String = findViewById<EditText>(R.id.et_phone).getEditableText().toString()
            sendCode(phone)
        } else if (v == findViewById<TextView>(R.id.tv_confirm)) {
            resetPassword()
        }
    }
}
