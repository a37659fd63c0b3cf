/*
 * Restyles the password login dialog from WorldLoginDialog after the base initViews() builds it.
 * It applies the login_activity drawables to the frame, inputs and buttons, sets the two tab
 * colours and turns the forget-password control into an underlined link. As in the other dialogs
 * here, Robust's PatchProxy is checked first and may replace the whole method.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.WorldLoginDialog
import com.superdo.magina.autolayout.widget.AutoTextView

class WorldActivityLoginDialog(context: Context) : WorldLoginDialog(context) {
    override fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                "initViews()", arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }

        // Must come before the overrides below, otherwise the base setup could reset these views
        // afterwards.
        super.initViews()
        findViewById<View?>(R.id.v_bg1)!!.setBackgroundResource(R.drawable.login_activity_bg1)
        findViewById<View?>(R.id.lay_login)!!
            .setBackgroundResource(R.drawable.login_activity_bg2)
        // The SMS tab gets #7C8EA8 and the password tab #1FB7FF. WorldActivityLoginSmsDialog
        // assigns them the other way round.
        findViewById<AutoTextView?>(R.id.tv_sms_login)!!.setTextColor(
            Color.parseColor("#7C8EA8")
        )
        findViewById<AutoTextView?>(R.id.tv_pwd_login)!!.setTextColor(
            Color.parseColor("#1FB7FF")
        )
        // The tinted underline here sits under the phone tab, while the SMS dialog tints
        // riv_sms_bottom instead.
        findViewById<ImageView?>(R.id.riv_phone_bottom)!!.setBackgroundColor(
            Color.parseColor("#dff5ff")
        )
        findViewById<View?>(R.id.ll_phone_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<View?>(R.id.rl_pwd_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<AutoTextView?>(R.id.tv_forget_password)!!.setTextColor(
            Color.parseColor("#1FB7FF")
        )
        findViewById<AutoTextView?>(R.id.tv_forget_password)!!.background = null
        // Assigning flags overwrites every other Paint flag, leaving only underline.
        findViewById<AutoTextView?>(R.id.tv_forget_password)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<AutoTextView?>(R.id.tv_cancel)!!.setBackgroundResource(R.drawable.login_activity_cancel_bg)
        findViewById<AutoTextView?>(R.id.tv_confirm)!!.setBackgroundResource(R.drawable.login_activity_confirm_bg)
    }

    companion object {
        /**
         * Exposed as a plain static field for PatchProxy. Null means the method runs unpatched.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
