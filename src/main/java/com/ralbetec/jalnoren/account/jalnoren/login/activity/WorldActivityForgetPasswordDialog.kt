/*
 * Restyles the forget-password dialog from WorldForgetPasswordDialog. The base initViews() runs
 * first. This override then swaps the frame, input rows and buttons to the login_activity
 * drawables, and recolours the title and the send-verify link. Robust's PatchProxy is asked first
 * whether a patch takes over initViews().
 */
package com.ralbetec.jalnoren.account.jalnoren.login.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.WorldForgetPasswordDialog
import com.superdo.magina.autolayout.widget.AutoTextView

class WorldActivityForgetPasswordDialog(context: Context) : WorldForgetPasswordDialog(context) {
    override fun initViews() {
        // When a patch is installed for this method, isSupported is true and the whole body is
        // skipped, including super.initViews().
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                "initViews()", arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }

        // Runs before the restyling, so these settings are applied last and override anything the
        // base sets on the same views.
        super.initViews()
        // Every lookup uses !!, so a layout missing any of these ids throws NullPointerException
        // here.
        findViewById<View?>(R.id.v_bg1)!!.setBackgroundResource(R.drawable.login_activity_bg1)
        findViewById<View?>(R.id.lay_login)!!
            .setBackgroundResource(R.drawable.login_activity_bg2)
        findViewById<TextView?>(R.id.tv_title)!!
            .setTextColor(Color.parseColor("#1FB7FF"))
        findViewById<ImageView?>(R.id.riv_title_bottom)!!.setBackgroundColor(
            Color.parseColor("#dff5ff")
        )
        findViewById<View?>(R.id.ll_phone_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<View?>(R.id.rl_verify_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<AutoTextView?>(R.id.tv_sendVerify)!!
            .setTextColor(Color.parseColor("#1FB7FF"))
        findViewById<AutoTextView?>(R.id.tv_sendVerify)!!.background = null
        // Assigning flags replaces the whole Paint flag set, so only the underline flag remains.
        // With the background cleared on the line above, send-verify draws as underlined text.
        findViewById<AutoTextView?>(R.id.tv_sendVerify)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<View?>(R.id.rl_pwd_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)

        findViewById<AutoTextView?>(R.id.tv_cancel)!!
            .setBackgroundResource(R.drawable.login_activity_cancel_bg)
        findViewById<AutoTextView?>(R.id.tv_confirm)!!
            .setBackgroundResource(R.drawable.login_activity_confirm_bg)
    }

    companion object {
        /**
         * Static field read by PatchProxy. While it is null, no patch applies and the original
         * method body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
