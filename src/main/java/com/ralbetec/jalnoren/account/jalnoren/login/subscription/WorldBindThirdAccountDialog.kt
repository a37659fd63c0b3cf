/*
 * Dialog for binding a third-party login to a phone number. Cancel, confirm and send-code taps all
 * go to one click handler. That handler reads the phone and code fields and passes them, with the
 * thirdLoginData given at construction, to the inherited sendCode and bindThirdAccount.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_world_bind_third_account.*

open class WorldBindThirdAccountDialog(context: Context, val thirdLoginData: ThirdLoginDataBean) : BaseBindThirdAccountDialog(context), View.OnClickListener {
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_world_bind_third_account
    }

    override fun initViews() {
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
    }

    // Puts the given enabled state and label on the send-code view together.
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.isEnabled = isEnabled
        tv_sendVerify.text = text
    }

    override fun onClick(v: View) {

        // Any tap for which CommonUtil.isFastDoubleClick returns true is dropped before the
        // branches run.
        if (CommonUtil.isFastDoubleClick()) return

        if (v == tv_cancel) {
            //取消
            dismiss()
        } else if (v == tv_sendVerify) {
            //发送验证码
            val phone = et_phone.editableText.toString()
            sendCode(phone)
        } else if (v == tv_confirm) {
            //确定
            val phone = et_phone.editableText.toString()
            val code = et_verify.editableText.toString()
            bindThirdAccount(phone, code, thirdLoginData)
        }
    }

}
