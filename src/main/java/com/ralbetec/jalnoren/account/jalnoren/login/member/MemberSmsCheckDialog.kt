/*
 * Dialog that checks a known member phone by SMS before login. The phone given to the constructor
 * is shown in tv_phone and reused both for sending the code and for the inherited smsLogin, so the
 * user types only the verification code. changeCodeText updates the send link's enabled state and
 * label.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.graphics.Paint
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseSmsCheckDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import kotlinx.android.synthetic.main.account_dialog_member_sms_check.*

/**
 * 会员手机验证
 */
class MemberSmsCheckDialog : BaseSmsCheckDialog, View.OnClickListener {
    var phone: String = ""
        set(phone) {
            field = phone
        }

    constructor(context: Context, phone: String) : super(context) {
        this.phone = phone
    }

    override fun setContentViewResID(): Int = R.layout.account_dialog_member_sms_check

    override fun initViews() {
        tv_sendverify.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        tv_phone.setText(phone)
        tv_sendverify.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendverify.setEnabled(isEnabled)
        tv_sendverify.setText(text)
    }

    override fun onClick(v: View) {
        // Cancel is tested before the double-click guard, so it always shows the login-failed
        // toast and dismisses, even on a rapid second tap.
        if (v == tv_cancel) {
            ToastUtil.showToastLong("未完成验证，登录失败")
            dismiss()
        } else {
            if (CommonUtil.isFastDoubleClick()) return
            if (v == tv_sendverify) {
                sendCode(phone)
            } else if (v == tv_confirm) {
                smsLogin(phone, et_verify.getText().toString())
            }
        }
    }
}
