/*
 * Shows an SMS verification dialog for a phone number given at construction, and sends a code as
 * soon as the views are set up. All three buttons share onClick, which drops fast repeated clicks.
 * It then resends the code, submits the entered code with smsLogin, or cancels with a failure
 * toast.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.content.Context
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseSmsCheckDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 全球通短信验证码验证
 * */
open class WorldSmsCheckDialog(context: Context, phone: String) : BaseSmsCheckDialog(context),
    View.OnClickListener {

    /**
     * Read by both resend and confirm; setPhone changes which number later clicks use, not the
     * code already sent.
     */
    private var phone: String = phone

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_world_sms_check
    }

    override fun initViews() {
        // A code is requested during setup, before any button is wired, so the first send needs no
        // click.
        sendCode(phone)
        (findViewById(R.id.tv_cancel) as AutoTextView).setOnClickListener(this)
        (findViewById(R.id.tv_confirm) as AutoTextView).setOnClickListener(this)
        (findViewById(R.id.tv_sendverify) as AutoTextView).setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        (findViewById(R.id.tv_sendverify) as AutoTextView).apply {
            this.isEnabled = isEnabled
            this.text = text
        }
    }

    override fun onClick(v: View) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            // Cancelling counts as a failed login and shows a long toast saying so.
            ToastUtil.showToastLong("未完成验证，登录失败")
            dismiss()
        } else if (v == findViewById<AutoTextView>(R.id.tv_sendverify)) {
            sendCode(phone)
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            val authCode = (findViewById(R.id.et_verify) as AutoEditText).editableText.toString()
            smsLogin(phone, authCode)
        }
    }


    fun getPhone(): String {
        return phone
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

}
