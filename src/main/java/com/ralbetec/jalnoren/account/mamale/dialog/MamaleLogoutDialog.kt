/*
 * Logout confirmation dialog. initViews sizes the panel, tip text and two buttons through
 * LayoutUtil and wires both buttons to onClick. Cancel only dismisses, while confirm calls the
 * inherited logout and then dismisses.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_mamale_logout.*

class MamaleLogoutDialog constructor(context: Context) : BaseLoginDialog(context),
    View.OnClickListener {

    override fun setContentViewResID(): Int = R.layout.account_dialog_mamale_logout

    override fun initViews() {
        //屏幕适配
        LayoutUtil.adapterView4RL(lay_logout, 845f, 500f)
        LayoutUtil.setViewPadding(lay_logout, 60f, 60f, 60f, 60f)
        LayoutUtil.adapterTextSize(tv_tipInfo, 46)
        LayoutUtil.adapterView4RL(tv_tipInfo, 0f, 0f, 0f, 100f, 0f, 0f)
        LayoutUtil.adapterView4LL(tv_cancel, 310f, 106f)
        LayoutUtil.adapterView4LL(tv_confirm, 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.adapterTextSize(tv_cancel, 50)
        LayoutUtil.adapterTextSize(tv_confirm, 50)

        //设置监听
        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    // v is nullable here; a null view matches no branch and is ignored.
    override fun onClick(v: View?) {
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        when (v) {
            //取消
            tv_cancel -> dismiss()
            //确定
            tv_confirm -> {
                // logout is called before dismiss, so the dialog closes only after the logout call
                // returns.
                logout()
                dismiss()
            }
        }
    }
}
