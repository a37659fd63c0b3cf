/*
 * Shows the member-center password login dialog and turns its controls into calls on the base
 * class. Confirm and the keyboard Done action on the password field both read the phone and
 * password fields and call login. The SMS-login and forgot-password links call showSmsLogin and
 * showForgetPassword, and cancel only dismisses the dialog.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_member_login.*

/**
 * Description：会员中心使用的登录弹窗
 */
internal class MemberLoginDialog(context: Context) : BaseLoginDialog(context),
        View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_login
    }

    override fun initViews() {
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sms_login.setOnClickListener(this)
        tv_forget_password.setOnClickListener(this)
        et_pwd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val phoneNum: String = et_phone.editableText.toString()
                    val pwd: String = et_pwd.editableText.toString()
                    login(phoneNum, pwd)
                }
                // Returning false lets the editor's default Done handling run as well after login
                // is called.
                return false
            }

        })
    }

    override fun onClick(v: View) {
        // Fast repeat clicks reported by CommonUtil are ignored, which keeps a double tap on
        // confirm from sending two login calls.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v == tv_cancel) {
            dismiss()
        } else if (v == tv_confirm) {
            val phoneNum: String = et_phone.editableText.toString()
            val pwd: String = et_pwd.editableText.toString()
            login(phoneNum, pwd)
        } else if (v == tv_sms_login) {
            showSmsLogin()
        } else if (v == tv_forget_password) {
            showForgetPassword()
        }
    }
}
