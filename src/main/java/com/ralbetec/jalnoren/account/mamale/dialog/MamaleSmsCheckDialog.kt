/*
 * Asks for SMS verification when the account is already signed in on another phone. The dialog
 * requests a code for phone as soon as its views are set up. The resend link lets the user request
 * another code, and confirm submits the entered code through smsLogin from BaseLoginDialog. Cancel
 * shows a failure toast and closes the dialog.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 短信验证登录弹窗
 */
class MamaleSmsCheckDialog(context: Context, var phone: String) : BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_mamale_sms_check
    }

    override fun initViews() {
        loadingDialog.setTitle("请稍后")
        findViewById<AutoTextView>(R.id.tv_tipInfo).text = "该帐号已在其他手机设备上登录，\n为保障您的帐号安全，请完成短信验证。"
        findViewById<AutoTextView>(R.id.tv_sendVerify).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // 在创建Dialog的时候就先发送验证码
        sendCode(phone)
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify).setOnClickListener(this)
    }

    /**
     * 设置倒计时字样
     * @param isEnabled Boolean 重新发送按钮是否可用
     * @param text String 要显示的字样
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).isEnabled = isEnabled
        findViewById<AutoTextView>(R.id.tv_sendVerify).text = text
    }

    override fun onClick(v: View) {
        if (CommonUtil.isFastDoubleClick()) return
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            ToastUtil.showToastLong("未完成验证，登录失败")
            dismiss()
        } else if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            // phone is a public var, so any reassignment after construction changes the number
            // used here and in smsLogin.
            sendCode(phone)
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            smsLogin(phone, findViewById<AutoEditText>(R.id.et_verify).editableText.toString())
        }
    }
}
