/*
 * Restyles the inherited third-party bind dialog for the activity theme by swapping the
 * backgrounds and colors of views that the base layout already provides. It keeps the base
 * behaviour and changes only looks.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.WorldBindThirdAccountDialog
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

class WorldActivityBindThirdAccountDialog(context: Context, thirdLoginData: ThirdLoginDataBean) :
    WorldBindThirdAccountDialog(context, thirdLoginData) {

    override fun initViews() {
        // The base setup runs first, so these calls override its styling instead of being
        // overwritten by it.
        super.initViews()
        // Each id must exist in the inherited layout; a missing one makes findViewById return null
        // and the call throw.
        findViewById<View>(R.id.v_bg1).setBackgroundResource(R.drawable.login_activity_bg1)
        findViewById<View>(R.id.lay_login).setBackgroundResource(R.drawable.login_activity_bg2)
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#1FB7FF"))
        findViewById<View>(R.id.v_title_bottom).setBackgroundColor(Color.parseColor("#dff5ff"))
        findViewById<View>(R.id.ll_phone_et_bg).setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<View>(R.id.rl_verify_et_bg).setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<TextView>(R.id.tv_sendVerify).apply {
            setTextColor(Color.parseColor("#36CD8F"))
            // Removing the background and underlining the text makes the send-code button look
            // like a text link.
            background = null
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.login_activity_confirm_bg)
        findViewById<TextView>(R.id.tv_cancel).setBackgroundResource(R.drawable.login_activity_cancel_bg)
    }
}
