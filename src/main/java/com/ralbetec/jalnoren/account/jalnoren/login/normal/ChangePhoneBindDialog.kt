/*
 * Dialog for replacing the bound phone number. The token from the constructor is kept private and
 * passed, with the new phone and code, to the inherited bindNewPhone on confirm. The send-verify
 * link passes the typed phone to sendCode, and changeCodeText sets that link's enabled state and
 * label.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.View

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseChangePhoneBindDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_change_phone_bind.*

/**
 * 更换绑定手机
 */
class ChangePhoneBindDialog(
    context: Context,
    private val token: String
) : BaseChangePhoneBindDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_change_phone_bind

    override fun initViews() {
        tv_sendVerify.paint!!.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sendVerify.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            // Cancel comes before the double-click guard in the when, so it dismisses even on a
            // rapid repeat tap; later branches run only when the guard returns false.
            v == tv_cancel -> dismiss()
            CommonUtil.isFastDoubleClick() -> return
            v == tv_confirm -> bindNewPhone(
                et_phone.text.toString(),
                et_code.text.toString(),
                token
            )
            v == tv_sendVerify -> sendCode(et_phone.text.toString())
        }
    }

    override fun changeCodeText(isEnabled: Boolean, text: String) {
        tv_sendVerify.isEnabled = isEnabled
        tv_sendVerify.text = text
    }
}
