/*
 * Dialog that binds a phone number to a third-party login. On confirm, the ThirdLoginDataBean
 * fixed at construction goes unchanged into the inherited bindThirdAccount, together with the
 * typed phone and code. The send-verify link passes only the typed phone to sendCode.
 * changeCodeText sets the send link's enabled state and label.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_bind_third_account.*

/**
 * 绑定手机
 */
class BindThirdAccountDialog(context: Context, val thirdLoginData: ThirdLoginDataBean) :
    BaseBindThirdAccountDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_bind_third_account

    override fun initViews() {
        tv_sendVerify.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.setEnabled(isEnabled)
        tv_sendVerify.setText(text)
    }

    override fun onClick(v: View) {
        // The double-click guard runs before any branch, so a rapid second tap is ignored even
        // when it lands on cancel.
        if (CommonUtil.isFastDoubleClick()) return
        if (v == tv_cancel) {
            dismiss()
        } else if (v == tv_sendVerify) {
            sendCode(et_phone.editableText.toString())
        } else if (v == tv_confirm) {
            bindThirdAccount(
                et_phone.editableText.toString(),
                et_verify.editableText.toString(),
                thirdLoginData
            )
        }
    }
}
