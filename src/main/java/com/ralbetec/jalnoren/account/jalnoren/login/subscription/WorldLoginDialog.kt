/*
 * Password login dialog in which one click handler serves cancel, confirm and the links to SMS
 * login and forgotten password. Both the confirm tap and the keyboard's done action on the
 * password field read the phone and password fields and pass them to the inherited login. The SMS
 * and forgot-password links only call showSmsLogin and showForgetPassword.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import kotlinx.android.synthetic.main.account_dialog_world_login.*

open class WorldLoginDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {


    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_world_login
    }


    override fun initViews() {

        tv_cancel.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        tv_sms_login.setOnClickListener(this)
        tv_forget_password.setOnClickListener(this)

        et_pwd.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    //键盘确定按钮
                    val phone = et_phone.editableText.toString()
                    val pwd = et_pwd.editableText.toString()
                    login(phone, pwd)
                }
                // Returning false does not consume the action, so the editor's default done
                // handling still runs after login is called.
                return false
            }
        })
    }


    override fun onClick(v: View) {

        // A tap for which CommonUtil.isFastDoubleClick returns true is ignored, and since this
        // check comes before every branch it covers all four views.
        if (CommonUtil.isFastDoubleClick()) return
        if (v == tv_cancel) {
            //取消
            dismiss()
        } else if (v == tv_confirm) {
            //确定
            val phone = et_phone.editableText.toString()
            val pwd = et_pwd.editableText.toString()
            login(phone, pwd)
        } else if (v == tv_sms_login) {
            //短信登录
            showSmsLogin()
        } else if (v == tv_forget_password) {
            //忘记密码
            showForgetPassword()
        }
    }


}
