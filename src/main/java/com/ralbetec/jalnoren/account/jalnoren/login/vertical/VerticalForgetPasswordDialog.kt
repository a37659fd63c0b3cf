/*
 * Shows a vertical-layout password-reset dialog and passes its phone, verification-code and
 * new-password fields to the base class. initViews sets up the password field and wires the
 * cancel, confirm and send-code views to onClick. onClick then either dismisses, requests a code
 * with sendCode, or collects the three fields for the base resetPassword(phone, code, password).
 * Each method first offers its call to PatchProxy through changeQuickRedirect and skips its own
 * body when the result is supported.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.vertical

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseForgetPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 *@desc:垂直样式忘记密码Dialog
 */
class VerticalForgetPasswordDialog(context: Context) : BaseForgetPasswordDialog(context),
    View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Tells the base dialog which layout to inflate; every ID looked up below must exist in it,
     * since most lookups are used without null checks.
     */
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_vertical_forget_password
    }

    override fun initViews() {
        // Arguments and parameter classes are packed to match the signature string "initViews()";
        // a supported result means a redirected body ran instead, so this one returns.
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "initViews()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Titles the inherited loadingDialog before any request can show it.
        loadingDialog.setTitle("请稍后")

        (findViewById<AutoEditText>(R.id.et_password)).filters = arrayOf(
            EditTextInputFilterUtil.getLengthFilter(),
            EditTextInputFilterUtil.getTextTypeFilter()
        )

        // All three views share this dialog as listener; onClick tells them apart by comparing the
        // tapped view with a fresh findViewById lookup.
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)

        // The eye checkbox is optional: ?.let skips the toggle wiring when the layout has no such
        // view.
        findViewById<CheckBox>(R.id.cb_newPassword_eye)?.let {
            it.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    buttonView: CompoundButton?,
                    isChecked: Boolean
                ) {
                    // The boolean travels as a Byte, 1 or 0, while the declared class stays
                    // Boolean, matching the signature string.
                    if(PatchProxy.proxy(arrayOf(buttonView, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, "onCheckedChanged(CompoundButton,boolean)", arrayOf(CompoundButton::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // The selection range is saved first because changing the transformation
                    // method can move the cursor; it is restored afterwards, e.g. a caret at 4
                    // with nothing selected gives setSelection(4, 4).
                    var pos = (findViewById<AutoEditText>(R.id.et_password)).selectionStart
                    val posEnd = (findViewById<AutoEditText>(R.id.et_password)).selectionEnd
                    // Checked shows the password as plain text; unchecked masks it again.
                    if (isChecked) {
                        (findViewById<AutoEditText>(R.id.et_password)).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    } else {
                        (findViewById<AutoEditText>(R.id.et_password)).transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    (findViewById<AutoEditText>(R.id.et_password))?.setSelection(pos, posEnd)
                }
            })
        }
    }

    override fun onClick(v: View?) {
        if(PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, "onClick(View)", arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cancel is checked before the double-click guard, so dismissing works even right after
        // another tap.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
            return
        }
        // When CommonUtil reports a fast repeat click, the tap is dropped, so send-code and
        // confirm cannot fire twice in quick succession.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            // Only the phone field is needed to request a code; its raw text is passed as-is,
            // possibly empty.
            sendCode((findViewById<AutoEditText>(R.id.et_phone)).editableText.toString())
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            resetPassword()
        }
    }

    /**
     * Reads the three fields as raw strings with no trimming or checks here, then hands them to
     * the inherited overload.
     */
    private fun resetPassword() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "resetPassword()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val phone = (findViewById<AutoEditText>(R.id.et_phone)).editableText.toString()
        val password = (findViewById<AutoEditText>(R.id.et_password)).editableText.toString()
        val code = (findViewById<AutoEditText>(R.id.et_verify)).editableText.toString()

        // Argument order differs from the reading order above: the code comes before the password.
        resetPassword(phone,code,password)
    }

    /**
     * Sets both the enabled state and the label of the send-code view in one call from whichever
     * caller drives it.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        if(PatchProxy.proxy(arrayOf((if (isEnabled) 1 else 0).toByte(), text), this, changeQuickRedirect, false, "changeCodeText(boolean,String)", arrayOf(Boolean::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val tvSendVerify: AutoTextView = findViewById(R.id.tv_sendVerify)
        tvSendVerify.setEnabled(isEnabled)
        tvSendVerify.setText(text)
    }
}
