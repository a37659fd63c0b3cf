/*
 * Shows the vertical-layout password login dialog and routes its buttons into the base login flow.
 * initViews makes this dialog the click listener of four views. onClick dismisses on cancel and
 * drops fast repeat taps. It then switches to SMS login or the forgot-password screen, or reads
 * phone and password and calls login. Each method first lets PatchProxy run a redirected body and
 * returns early if one did.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.vertical

import android.content.Context
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * @Desc: 登录布局
 */
class VerticalLoginDialog(context: Context) : BaseLoginDialog(context), View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * The inflated layout must contain every ID used below, since the lookups are not
     * null-checked.
     */
    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_vertical_login
    }

    override fun initViews() {
        if(PatchProxy.proxy(arrayOfNulls<Any>(0),this, changeQuickRedirect, false, "initViews()", arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_forgot)
                .setOnClickListener(this);
        findViewById<AutoTextView>(R.id.tv_confirm)
                .setOnClickListener(this);
        findViewById<AutoTextView>(R.id.tv_login_with_sms)
                .setOnClickListener(this);
    }

    override fun onClick(v: View) {
        if(PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, "onClick(View)", arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cancel is handled before the repeat-click guard so it always closes the dialog.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
            return
        }
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        // Each branch compares the tapped view with a fresh lookup; a view that matches none of
        // them does nothing.
        if (v == findViewById<AutoTextView>(R.id.tv_login_with_sms)) {//短信登录
            showSmsLogin()
        } else if (v == findViewById<AutoTextView>(R.id.tv_forgot)) {
            showForgetPassword()
        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            // Phone and password are read as raw text, with no trimming or validation in this
            // class.
            val phone = (findViewById<AutoEditText>(R.id.et_phone)).editableText.toString()
            val password = (findViewById<AutoEditText>(R.id.et_password)).editableText.toString()
            login(phone, password)
        }
    }
}
