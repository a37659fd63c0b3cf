/*
 * Dialog that checks the user's current phone with a verification code before a new phone can be
 * bound. initViews fills the phone field from AccountRepository.userInfo and sends the three
 * button taps to onClick. Send-code and confirm validate input with CheckUtils, then hand off to
 * the base class's sendCode and checkCode. A successful check opens ChangePhoneBindDialog with the
 * value checkCode passes back and closes this dialog.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseChangePhoneCheckDialog
import com.ralbetec.jalnoren.account.jalnoren.repository.AccountRepository
import com.ralbetec.jalnoren.account.jalnoren.utils.CheckUtils
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_change_phone_check.*

class ChangePhoneCheckDialog(context: Context) : BaseChangePhoneCheckDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_change_phone_check

    // Cancel is tested before the double-click guard, so it closes the dialog even during rapid
    // taps; other taps that come too fast are dropped.
    override fun onClick(v: View) {
        if (v == tv_cancel) {
            dismiss()
        } else if (!CommonUtil.isFastDoubleClick()) {
            if (v == tv_confirm) {
                val phoneStr = tv_phone.text.toString()
                val code = et_code.text.toString()
                if (!CheckUtils.checkVerifyCode(code)) {
                    return
                }
                checkCode(phoneStr, code) {
                    ChangePhoneBindDialog(context, it).show()
                    dismiss()
                }
            } else if (v == tv_send_code) {
                val phoneStr = tv_phone.text.toString()
                if (!CheckUtils.checkPhone(phoneStr)) {
                    return
                }
                sendCode(phoneStr)
            }
        }
    }

    override fun initViews() {
        // With no cached user info the field is left empty, so checkPhone then decides whether a
        // code can be sent.
        tv_phone.text = AccountRepository.userInfo?.phone ?: ""
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_send_code.isEnabled = isEnabled
        tv_send_code.text = text
    }
}
