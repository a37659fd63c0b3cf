/*
 * Dialog for logging in with an SMS code. initViews underlines the link-style texts and points all
 * seven clickable views at the one onClick, which dispatches on the tapped view. Sending a code
 * passes the phone field to sendCode. Confirming calls smsLogin with the phone and code only when
 * isAgreed is true, and otherwise calls showPrivacyPolicyTips. changeCodeText overrides a base
 * hook and sets both the enabled state and the label of the send-code button.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.mamale.MamaleAccountHelper
import com.ralbetec.jalnoren.account.ui.mamale.R
import kotlinx.android.synthetic.main.account_dialog_mamale_login_sms.*

class MamaleLoginSmsDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {

    // Starts false for every new dialog instance, so login stays blocked until img_agreed is
    // tapped an odd number of times.
    var isAgreed = false //是否同意

    override fun setContentViewResID(): Int =
        R.layout.account_dialog_mamale_login_sms

    override fun initViews() {
        loadingDialog.setTitle("登录中")

        //设置下划线
        tv_sendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // This and the line above each replace the whole paint flag set with only the underline
        // flag, so any flags set before are cleared.
        tv_btm_left.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_privacy_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_user_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //设置监听
        tv_cancel.setOnClickListener(this)
        // A single listener serves every view; onClick tells them apart by comparing the view
        // itself against the synthetic properties.
        tv_confirm.setOnClickListener(this)
        img_agreed.setOnClickListener(this)
        tv_btm_left.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
        tv_user_agreement.setOnClickListener(this)
        tv_privacy_agreement.setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.let {
            it.isEnabled = isEnabled
            it.text = text
        }
    }

    override fun onClick(v: View) {
        // When CommonUtil.isFastDoubleClick reports true, the tap is dropped before dispatch,
        // including taps on the agreement toggle.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v) {
            //取消
            tv_cancel -> dismiss()
            //发送验证码
            tv_sendVerify -> {
                // An empty field yields an empty string, which is passed on as is.
                val phone = et_phone.editableText.toString()
                sendCode(phone)
            }
            //登录
            tv_confirm -> {
                // Only login checks the agreement; requesting a code does not.
                if (!isAgreed) {
                    showPrivacyPolicyTips()
                    return
                }
                val phone = et_phone.editableText.toString()
                val code = et_verify.editableText.toString()
                smsLogin(phone, code)
            }
            //同意隐私
            img_agreed -> {
                // The toggle flips state first, and the icon is then chosen from the new value, so
                // the image always matches isAgreed.
                isAgreed = !isAgreed
                if (isAgreed) {
                    img_agreed.setBackgroundResource(R.mipmap.mamale_icon_privacy_agreement_selected)
                } else {
                    img_agreed.setBackgroundResource(R.mipmap.mamale_icon_privacy_agreement)
                }
            }
            //显示登录
            tv_btm_left -> showLogin()
            //隐私政策
            tv_privacy_agreement -> {
                // If login or its activity is null, the tap does nothing.
                login?.getActivity()?.let {
                    MamaleAccountHelper.toPrivacyAgreementTitle(it)
                }
            }
            //用户协议
            tv_user_agreement -> {
                login?.getActivity()?.let {
                    MamaleAccountHelper.toUserAgreementTitle(it)
                }
            }
        }
    }
}
