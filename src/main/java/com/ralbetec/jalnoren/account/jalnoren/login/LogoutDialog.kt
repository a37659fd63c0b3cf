/*
 * Asks the user to confirm logging out: confirm runs LoginBusiness.logout and then closes the
 * dialog, while cancel only closes it.
 */
package com.ralbetec.jalnoren.account.jalnoren.login

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness
import com.ralbetec.jalnoren.account.core.base.BaseDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_logout.*

/**
 * Des: 退出登录确认框
 */
class LogoutDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_logout
    }

    override fun initViews() {
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Taps arriving too quickly one after another are dropped, so logout cannot run twice from
        // a double tap.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // Matches the clicked view against the two bound buttons; any other view does nothing.
        when (v) {
            tv_cancel -> {
                dismiss()
            }
            tv_confirm -> {
                LoginBusiness.logout()
                dismiss()
            }
        }
    }
}
