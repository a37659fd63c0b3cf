/*
 * Shows a phone-and-password login dialog built on BaseLoginDialog. initViews underlines the
 * register and forgot links and connects four texts to onClick. It also makes the keyboard's Done
 * key on the password field log in the same way the confirm button does. Register and forgot hand
 * off to the base methods showSmsLogin and showForgetPassword.
 */
package com.ralbetec.jalnoren.account.mamale.dialog

import android.content.Context
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.ui.mamale.R
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

class MamaleLoginDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_mamale_login
    }

    override fun initViews() {
        // loadingDialog is inherited; only its title is set here.
        loadingDialog.setTitle("登录中")

        val textView_register = findViewById<AutoTextView>(R.id.tv_register)  //下划线
        val content = textView_register.paint
        content.flags = Paint.UNDERLINE_TEXT_FLAG

        val textView_forgot = findViewById<AutoTextView>(R.id.tv_forgot)  //下划线
        val content2 = textView_forgot.paint
        content2.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<AutoTextView>(R.id.tv_forgot).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_register).setOnClickListener(this)

        val et_password = findViewById<AutoEditText>(R.id.et_password)
        et_password.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Done builds the same login call as confirm, from untrimmed phone and password
                // text.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val phone: String = findViewById<AutoEditText>(R.id.et_phone).getEditableText().toString()
                    val password: String = findViewById<AutoEditText>(R.id.et_password).getEditableText().toString()

                    login(phone, password)
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // follows.
                return false
            }
        })
    }

    override fun onClick(v: View) {
        // A click that CommonUtil.isFastDoubleClick flags is ignored before any branch runs.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }

        // Views are matched by identity against fresh lookups; a click from any view not listed
        // does nothing.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            val phone: String = findViewById<AutoEditText>(R.id.et_phone).getEditableText().toString()
            val password: String = findViewById<AutoEditText>(R.id.et_password).getEditableText().toString()

            login(phone, password)
        } else if (v == findViewById<AutoTextView>(R.id.tv_register)) {
            // The register link opens the base SMS login flow, not a separate registration screen.
            showSmsLogin()
        } else if (v == findViewById<AutoTextView>(R.id.tv_forgot)) {
            showForgetPassword()
        }
    }

}
