/*
 * Phone verification dialog: initViews shows the given number and sends a code to it right away,
 * without waiting for a tap. The send button's text and enabled state change only through
 * changeCodeText. Resending and confirming always use the phone property, not text the user types.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.vertical

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseSmsCheckDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

class VerticalSmsCheckDialog(context: Context, phone: String) : BaseSmsCheckDialog(context), View.OnClickListener {

    /**
     * The setter only stores the value, so a new phone reaches later sends and logins but not the
     * tv_phone text already shown.
     */
    var phone = phone
    set(value) {
        field = value
    }



    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_vertical_sms_check
    }

    override fun initViews() {
        findViewById<AutoTextView>(R.id.tv_tipInfo).text = "为了保障您的帐号安全，请完成以下验证："
        findViewById<AutoTextView>(R.id.tv_phone).text = phone
        sendCode(phone)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<View>(R.id.tv_sendVerify).setOnClickListener(this)

    }

    /**
     * 设置验证码变更提示文字与按钮状态
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).apply {
            // A false value stops taps on the send button while it shows the given text.
            this.isEnabled = isEnabled
            setText(text)
        }
    }

    override fun onClick(v: View) {
        if (v === findViewById<AutoTextView>(R.id.tv_cancel)) {
            // Cancelling always shows this failure toast before closing, and it is not held back
            // by the double-click guard.
            ToastUtil.showToastLong("未完成验证，登录失败")
            dismiss()
        } else if (CommonUtil.isFastDoubleClick()) {
            return
        } else if (v === findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            sendCode(phone)
        } else if (v === findViewById<AutoTextView>(R.id.tv_confirm)) {
            smsLogin(phone, findViewById<AutoEditText>(R.id.et_verify).editableText.toString())
        }
    }
}
