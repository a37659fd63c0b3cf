/*
 * Shows an SMS verification dialog for a given phone number. It sends a code as soon as its views
 * are set up and then logs in with the code the user types. Clicking tv_sendVerify resends to the
 * same phone, confirm passes the phone and code to the inherited smsLogin, and cancel reports the
 * login as failed and closes the dialog.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseSmsCheckDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

open class SmsCheckDialog(context: Context, phone: String) : BaseSmsCheckDialog(context), View.OnClickListener {
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_sms_check
    }

    /**
     * 需要进行检测的手机号码
     */
    var phone: String = phone

    override fun initViews() {
        findViewById<AutoTextView>(R.id.tv_tipInfo).text = "该帐号已在其他手机设备上登录，\n为保障您的帐号安全，请完成短信验证。"
        val tvSendVerify = findViewById<AutoTextView>(R.id.tv_sendVerify)
        tvSendVerify.paint!!.flags = Paint.UNDERLINE_TEXT_FLAG
        // A code is requested on every initViews call, before the click listeners are attached, so
        // opening the dialog triggers the first send without any tap.
        sendCode(phone)

        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        val tvSendVerify = findViewById<AutoTextView>(R.id.tv_sendVerify)
        tvSendVerify.isEnabled = isEnabled
        tvSendVerify.text = text
    }

    override fun onClick(v: View) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v === findViewById<AutoTextView>(R.id.tv_cancel)) {
            // Cancelling counts as a failed login, so a long toast is shown before the dialog is
            // dismissed.
            ToastUtil.showToastLong("未完成验证，登录失败")
            dismiss()
        } else if (v === findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            sendCode(phone)
        } else if (v === findViewById<AutoTextView>(R.id.tv_confirm)) {
            val code: String =
                findViewById<AutoEditText>(R.id.et_verify).editableText.toString()
            smsLogin(phone, code)
        }
    }
}
