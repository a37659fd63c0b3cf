/*
 * A password login dialog. It underlines the register and forgot links, and shows the title only
 * in miniprogram mode. It sends every button to onClick. On confirm, or on the keyboard's Done
 * action, it reads the phone and password fields as they stand and hands them to the inherited
 * login. The other buttons switch to the SMS or forgot-password flows through base-class calls.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

open class LoginDialog(context: Context): BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_login
    }

    override fun initViews() {
        val paint1 = findViewById<AutoTextView>(R.id.tv_register).paint
        paint1.flags = Paint.UNDERLINE_TEXT_FLAG
        val paint2 = findViewById<AutoTextView>(R.id.tv_forgot).paint
        paint2.flags = Paint.UNDERLINE_TEXT_FLAG

        // The title appears only when isMiniprogram is exactly true. A null loginGroup or login
        // leaves the layout's default visibility.
        if(loginGroup?.login?.isMiniprogram == true){
            findViewById<AutoTextView>(R.id.tv_title).visibility = View.VISIBLE
        }

        findViewById<AutoTextView>(R.id.tv_forgot)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_cancel)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_register)
            .setOnClickListener(this)
        val et_password = findViewById<AutoEditText>(R.id.et_password)
        // Done submits the same way as confirm but skips the fast double-click guard. Returning
        // false leaves the action unconsumed, so the system's default Done handling still runs.
        et_password.setOnEditorActionListener(object:TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    var phone = findViewById<AutoEditText>(R.id.et_phone).editableText.toString()
                    var password = findViewById<AutoEditText>(R.id.et_password).editableText.toString()
                    login(phone, password)
                }
                return false
            }
        })
    }

    override fun onClick(v: View) {
        // Cancel is tested first, so it closes the dialog even during rapid taps. Every later
        // branch sits behind the isFastDoubleClick check, whose empty branch drops the click.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
        } else if(CommonUtil.isFastDoubleClick()){

        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            // Both fields are read at tap time and no checking happens here, so empty input
            // reaches login as empty strings.
            var phone = findViewById<AutoEditText>(R.id.et_phone).editableText.toString()
            var password = findViewById<AutoEditText>(R.id.et_password).editableText.toString()
            login(phone, password)

        } else if (v == findViewById<AutoTextView>(R.id.tv_register)) {
            showSmsLogin()
    
        } else if (v == findViewById<AutoTextView>(R.id.tv_forgot)) {
            showForgetPassword()
    
        }
    }
}
