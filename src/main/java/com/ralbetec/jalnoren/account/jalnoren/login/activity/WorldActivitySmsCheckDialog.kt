/*
 * Restyles the SMS verification dialog from WorldSmsCheckDialog, which is built with a phone
 * number passed straight to the base. After the base initViews(), it applies the login_activity
 * drawables to the frame, code input and buttons. It also tints the title underline and turns
 * send-verify into an underlined link. Robust's PatchProxy can replace the whole method.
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
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.WorldSmsCheckDialog
import com.superdo.magina.autolayout.widget.AutoTextView

class WorldActivitySmsCheckDialog(context: Context, phone: String) :
    WorldSmsCheckDialog(context, phone) {

    override fun initViews() {
        // A true isSupported means a patch ran instead, and this body is skipped entirely.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                "initViews()", arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Called first so the restyling below is applied on top of the base layout setup.
        super.initViews()
        findViewById<View?>(R.id.v_bg1)!!.setBackgroundResource(R.drawable.login_activity_bg1)
        findViewById<View?>(R.id.lay_login)!!
            .setBackgroundResource(R.drawable.login_activity_bg2)
        findViewById<ImageView?>(R.id.riv_title_bottom)!!.setBackgroundColor(
            Color.parseColor("#dff5ff")
        )
        findViewById<View?>(R.id.rl_verify_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.setTextColor(
            Color.parseColor("#1FB7FF")
        )
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.background = null
        // Assigning flags drops every other Paint flag, keeping only underline.
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<AutoTextView?>(R.id.tv_cancel)!!
            .setBackgroundResource(R.drawable.login_activity_cancel_bg)
        findViewById<AutoTextView?>(R.id.tv_confirm)!!
            .setBackgroundResource(R.drawable.login_activity_confirm_bg)
    }

    companion object {
        /**
         * Static field for PatchProxy. Null means unpatched.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
