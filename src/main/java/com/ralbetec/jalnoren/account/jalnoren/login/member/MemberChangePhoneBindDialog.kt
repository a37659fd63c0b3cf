/*
 * Second step of changing a member's phone: it takes a new number and an SMS code and binds them
 * using the token given at construction. initViews underlines the send-code label and attaches one
 * shared listener to the cancel, confirm and send-code views. Cancel closes the dialog, while
 * send-code and confirm call the inherited sendCode and bindNewPhone with the text currently in
 * the input fields.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseChangePhoneBindDialog
import com.ralbetec.jalnoren.account.jalnoren.widget.ClearEditText
import com.ralbetec.jalnoren.account.core.listener.FastDoubleClickListener
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description： 会员更换手机绑定页
 *
 *
 */
class MemberChangePhoneBindDialog(context: Context, val token: String) :
    BaseChangePhoneBindDialog(context) {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_change_phone_bind
    }

    override fun initViews() {
        val tvSendVerify = findViewById<AutoTextView>(R.id.tv_sendverify)
        // Assigning flags replaces all of the paint's existing flags rather than adding underline
        // to them.
        tvSendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_sendverify).setOnClickListener(clickListener)
    }

    var clickListener: FastDoubleClickListener =
        object : FastDoubleClickListener() {
            // Only cancel is handled in this callback, and it simply closes the dialog.
            override fun onNotFilterClick(v: View) {
                if (v === findViewById<AutoTextView>(R.id.tv_cancel)) {
                    dismiss()
                }
            }

            // Send-code and confirm are handled here, each view compared by identity against a
            // fresh findViewById lookup.
            override fun onFilterFastDoubleClick(v: View) {
                if (v === findViewById<AutoTextView>(R.id.tv_sendverify)) {
                    // The number is read from the input field on each click, so the code goes to
                    // whatever is typed at that moment, with no check here.
                    val phone = findViewById<ClearEditText>(R.id.et_phone).editableText.toString()
                    sendCode(phone)
                } else if (v === findViewById<AutoTextView>(R.id.tv_confirm)) {
                    val phone = findViewById<ClearEditText>(R.id.et_phone).editableText.toString()
                    val verifyCode =
                        findViewById<ClearEditText>(R.id.et_verify).editableText.toString()
                    // The token is the value MemberChangePhoneCheckDialog received from a
                    // successful checkCode.
                    bindNewPhone(phone, verifyCode, token)
                }
            }
        }
}
