/*
 * First step of changing a member's phone. It shows the stored number, sends a code to it and
 * checks the code the user enters. On success, checkCode's result becomes the token of a new
 * MemberChangePhoneBindDialog, which is shown before this dialog is dismissed. The dialog is its
 * own click listener, and only cancel skips the CommonUtil fast-click check. Overriding
 * changeCodeText lets the countdown drive the send label.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseChangePhoneCheckDialog
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.widget.ClearEditText
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description： 会员修改手机号校验弹窗
 *
 *
 */
class MemberChangePhoneCheckDialog(context: Context) : BaseChangePhoneCheckDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_change_phone_check
    }

    override fun initViews() {
        val tvSendVerify = findViewById<AutoTextView>(R.id.tv_sendverify)
        tvSendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // A null userInfo or phone falls back to an empty string, which is then displayed and
        // later sent as the phone.
        val phone = AccountRepository.userInfo?.phone?:""
        findViewById<AutoTextView>(R.id.tv_phone).text = phone

        findViewById<AutoTextView>(R.id.tv_sendverify).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        val tvSendVerify = findViewById<AutoTextView>(R.id.tv_sendverify)
        tvSendVerify.setEnabled(isEnabled)
        tvSendVerify.text = text
    }

    override fun onClick(v: View) {
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
        } else {
            // The check comes after the cancel branch, so closing the dialog is never throttled.
            if (CommonUtil.isFastDoubleClick()) return
            if (v == findViewById<AutoTextView>(R.id.tv_sendverify)) {
                // The phone is read back from the label set in initViews, not from user input.
                val phone = findViewById<AutoTextView>(R.id.tv_phone).text.toString()
                sendCode(phone)
            } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
                val phone = findViewById<AutoTextView>(R.id.tv_phone).text.toString()
                val code = findViewById<ClearEditText>(R.id.et_verify).text.toString()
                // it is the value checkCode hands to this callback on success, and it becomes the
                // bind dialog's token.
                checkCode(phone, code) {
                    MemberChangePhoneBindDialog(context, it).show()
                    dismiss()
                }
            }
        }
    }
}
