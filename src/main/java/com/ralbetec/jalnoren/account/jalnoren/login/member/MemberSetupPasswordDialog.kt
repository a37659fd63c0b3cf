/*
 * Dialog for setting a member password from a phone number, an SMS code and a new password.
 * initViews attaches this class as the click listener on the three text buttons and hooks the
 * password field's Done key. The send-verify link passes the typed phone to the inherited
 * sendCode. Confirm and Done both go through resetPassword, which reads the three fields and hands
 * them to the inherited overload. changeCodeText sets the send link's enabled state and label.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseForgetPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import kotlinx.android.synthetic.main.account_dialog_member_setup_password.*

/**
 * 设置全局密码
 */
class MemberSetupPasswordDialog : BaseForgetPasswordDialog, View.OnClickListener {
    constructor(context: Context) : super(context)

    override fun setContentViewResID(): Int = R.layout.account_dialog_member_setup_password

    override fun initViews() {
        tv_sendverify.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        // Assigning this array replaces any filters the layout gave the field, leaving only the
        // shared length and text-type filters.
        et_pwd.filters = arrayOf(
            EditTextInputFilterUtil.getLengthFilter(),
            EditTextInputFilterUtil.getTextTypeFilter()
        )
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendverify.setOnClickListener(this)
        et_pwd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done submits the form without the double-click guard that the buttons go
                // through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetPassword()
                }
                // Returning false leaves the action unconsumed, so the IME's default Done handling
                // still runs after the submit.
                return false
            }
        })
    }

    private fun resetPassword() {
        resetPassword(
            et_phone.getEditableText().toString(),
            et_verify.getEditableText().toString(),
            et_pwd.getEditableText().toString()
        )
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendverify.isEnabled = (isEnabled)
        tv_sendverify.setText(text)
    }

    override fun onClick(v: View) {
        if (CommonUtil.isFastDoubleClick()) return
        when (v) {
            tv_cancel -> dismiss()
            tv_sendverify -> sendCode(et_phone.getEditableText().toString())
            tv_confirm -> resetPassword()
        }
    }
}
