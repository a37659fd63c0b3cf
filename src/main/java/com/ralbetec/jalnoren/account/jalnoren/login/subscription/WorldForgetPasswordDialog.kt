/*
 * Dialog for resetting a password by phone and verification code. Cancel, confirm and send-code
 * taps share one click handler. Both the confirm tap and the keyboard's done action go through the
 * private resetPassword, which reads all three fields and calls the inherited three-argument
 * resetPassword, so the two paths submit the same input.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseForgetPasswordDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.EditTextInputFilterUtil
import kotlinx.android.synthetic.main.account_dialog_world_forget_password.*

open class WorldForgetPasswordDialog(context: Context) : BaseForgetPasswordDialog(context), View.OnClickListener {


    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_world_forget_password
    }


    override fun initViews() {

        // Assigning this array replaces any filters already on the field, including a length limit
        // from the layout, so only these two apply.
        et_pwd.filters = arrayOf(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)

        et_pwd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    //键盘确定按钮
                    resetPassword()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs after the reset request.
                return false
            }
        })
    }


    private fun resetPassword() {
        val phone = et_phone.editableText.toString()
        val pwd = et_pwd.editableText.toString()
        val code = et_verify.editableText.toString()
        // The argument order is phone, code, then password, which is not the order the fields are
        // read in.
        resetPassword(phone, code, pwd)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.isEnabled = isEnabled
        tv_sendVerify.text = text
    }

    override fun onClick(v: View) {

        if (CommonUtil.isFastDoubleClick()) return

        if (v == tv_cancel) {
            //取消
            dismiss()
        } else if (v == tv_sendVerify) {
            //发送验证码
            val phone = et_phone.editableText.toString()
            sendCode(phone)
        } else if (v == tv_confirm) {
            //确定
            resetPassword()
        }
    }


}
