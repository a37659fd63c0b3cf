/*
 * Shows the member-center password-recovery dialog: it loads its layout, underlines the send-code
 * link and limits the password field with the length and text-type filters. Clicks on cancel, send
 * code and confirm, plus the keyboard Done action on the password field, are routed into the base
 * class's sendCode and three-argument resetPassword. Each call reads the phone, code and password
 * fields at that moment. changeCodeText is the hook through which the base class updates the
 * send-code link's text and enabled state.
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
import kotlinx.android.synthetic.main.account_dialog_member_forget_password.*

/**
 * Description：会员中心使用的找回密码弹窗
 */
internal class MemberForgetPasswordDialog(context: Context) : BaseForgetPasswordDialog(context),
    View.OnClickListener {

    // Layout resource for this dialog; the synthetic view fields used below, such as tv_sendverify
    // and et_pwd, resolve against it.
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_forget_password
    }

    override fun initViews() {
        //发送验证码
        tv_sendverify.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        //设置密码输入框的限制
        et_pwd.filters =
                arrayOf(EditTextInputFilterUtil.getLengthFilter(), EditTextInputFilterUtil.getTextTypeFilter())
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendverify.setOnClickListener(this)
        et_pwd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //重置密码
                    resetPassword()
                }
                // Returning false leaves the Done action unconsumed, so the editor's default
                // handling still runs after the reset request.
                return false
            }

        })

    }

    private fun resetPassword() {
        val phoneNum: String = et_phone.editableText.toString()
        val newPassword = et_pwd.editableText.toString()
        val smsCode: String = et_verify.editableText.toString()
        // The base method takes the code before the new password, so the argument order differs
        // from the order the fields are read above.
        resetPassword(phoneNum, smsCode, newPassword)
    }

    /**
     * 变更验证码文案
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        // While isEnabled is false the link takes no clicks, so sendCode cannot fire from it until
        // the base class enables it again.
        tv_sendverify.isEnabled = isEnabled
        tv_sendverify.text = text
    }

    override fun onClick(v: View) {
        // Rapid repeat clicks, as judged by CommonUtil, are dropped before any branch runs, so one
        // double tap cannot send two codes or two reset requests.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v == tv_cancel) {
            dismiss()
        } else if (v == tv_sendverify) {
            val phoneNum: String = et_phone.editableText.toString()
            sendCode(phoneNum)
        } else if (v == tv_confirm) {
            resetPassword()
        }
    }

}
