/*
 * Dialog for resetting a forgotten password from a phone number, a verification code and a new
 * password. initViews sizes the views through LayoutUtil, adds input filters to the password
 * field, and wires the buttons, the visibility toggle and the keyboard Done action. Both the
 * confirm button and Done go through the private resetPassword, which reads the three fields and
 * passes them to the base class's resetPassword. Sending a code goes to the base sendCode, and the
 * base class updates the send button through changeCodeText.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseForgetPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_forget_password.*

class ForgetPasswordDialog(context: Context) : BaseForgetPasswordDialog(context), View.OnClickListener {

     override fun setContentViewResID(): Int = R.layout.account_dialog_forget_password

    // Cancel closes the dialog even during rapid taps; the empty branch swallows any other tap
    // that CommonUtil reports as a fast double click.
    override fun onClick(v: View) {
        if (v == tv_cancel) {
            dismiss()
        } else if (CommonUtil.isFastDoubleClick()) {

        } else if (v == tv_sendVerify) {
            // The phone text is passed exactly as typed, with no local format check before
            // sendCode.
            val phone = et_phone.editableText.toString()
            sendCode(phone)
        } else if (v == tv_confirm) {
            resetPassword()
        }
    }

    override fun initViews() {
        loadingDialog.setTitle("请稍后")
        // The two filters from EditTextInputFilterUtil limit what can be typed as the new
        // password; their exact rules live in that utility.
        et_password.filters = arrayOf(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())
        tv_sendVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG) //下划线


        // From here on, sizes, paddings and text sizes are set in code through LayoutUtil, so
        // changing this dialog's look means editing these numbers as well as the layout resource.
        LayoutUtil.adapterView4RL(lay_forget_password, 1000f, 0f)
        LayoutUtil.setViewPadding(lay_forget_password, 60f, 60f, 60f, 60f)

        LayoutUtil.adapterView4RL(tv_phoneName, 0f, 110f)
        LayoutUtil.adapterTextSize(tv_phoneName, 40)
        LayoutUtil.adapterView4RL(et_phone, 0f, 110f, 30f, 0f, 0f, 0f)
        LayoutUtil.setViewPadding(et_phone, 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(et_phone, 40)

        LayoutUtil.adapterView4RL(tv_verifyName, 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_verifyName, 40)
        LayoutUtil.adapterView4RL(et_verify, 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(et_verify, 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(et_verify, 40)
        LayoutUtil.adapterView4RL(tv_sendVerify, 0f, 110f, 0f, 40f, 30f, 0f)
        LayoutUtil.adapterTextSize(tv_sendVerify, 36)

        LayoutUtil.adapterView4RL(tv_passwordName, 0f, 110f, 0f, 40f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_passwordName, 40)
        LayoutUtil.adapterView4RL(et_password, 0f, 110f, 30f, 40f, 0f, 0f)
        LayoutUtil.setViewPadding(et_password, 30f, 0f, 30f, 0f)
        LayoutUtil.adapterTextSize(et_password, 40)
        LayoutUtil.adapterView4RL(cb_newPassword_eye, 62f, 62f, 0f, 64f, 30f, 0f)

        LayoutUtil.adapterView4LL(lay_forget_password_btn, 0f, 0f, 0f, 64f, 0f, 0f)
        LayoutUtil.adapterView4LL(tv_cancel, 310f, 106f)
        LayoutUtil.adapterView4LL(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_cancel, 50)
        LayoutUtil.adapterTextSize(tv_confirm, 50)

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
        // Checking the eye box shows the password as plain text; unchecking it masks the password
        // again.
        cb_newPassword_eye?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                // The selection is saved before the transformation method is swapped, because the
                // swap can move the cursor; it is restored afterwards so the caret stays where the
                // user left it.
                val index1 = et_password.getSelectionStart()
                val index2 = et_password.getSelectionEnd()
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance())
                }
                var etView = findViewById<View>(R.id.et_password) as EditText?
                if (etView != null) {
                    etView.setSelection(index1, index2)
                }
            }
        })

        // Pressing Done submits the same way as the confirm button but skips the double-click
        // guard; returning false leaves the action unconsumed, so the default editor handling
        // still runs.
        et_password?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                return false
            }
        })

    }

    // The fields are read in phone, code, password order to match the base resetPassword
    // parameters; empty fields are passed on unchanged.
    private fun resetPassword() {
        val phone = et_phone.editableText.toString()
        val password = et_password.editableText.toString()
        val code = et_verify.editableText.toString()
        resetPassword(phone, code, password)
    }

    // Only the send button changes, so the code field stays editable whatever state the base class
    // reports.
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.isEnabled = isEnabled
        tv_sendVerify.text = text
    }
}
