/*
 * Restyles the SMS login dialog from WorldLoginSmsDialog and drives its agreement checkbox.
 * initViews() applies the login_activity drawables and colours after the base setup and starts the
 * checkbox on its unchecked icon. It then creates a PrivateGuidePopLogic bound to that checkbox.
 * clickAgreed() keeps isAgreed, the checkbox icon and that popup in step: the popup is hidden once
 * the user agrees and shown again when agreement is withdrawn. Both methods first offer themselves
 * to Robust's PatchProxy.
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
import com.ralbetec.jalnoren.account.jalnoren.login.subscription.WorldLoginSmsDialog
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.superdo.magina.autolayout.widget.AutoTextView

class WorldActivityLoginSmsDialog(context: Context) : WorldLoginSmsDialog(context) {
    override fun initViews() {
        // If a patch handles initViews(), none of the code below runs, so mPrivateGuidePopLogic
        // stays unassigned.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                "initViews()", arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        super.initViews()
        findViewById<View?>(R.id.v_bg1)!!.setBackgroundResource(R.drawable.login_activity_bg1)
        findViewById<View?>(R.id.lay_login)!!
            .setBackgroundResource(R.drawable.login_activity_bg2)
        findViewById<AutoTextView?>(R.id.tv_sms_login)!!.setTextColor(
            Color.parseColor("#1FB7FF")
        )
        findViewById<AutoTextView?>(R.id.tv_pwd_login)!!.setTextColor(
            Color.parseColor("#7C8EA8")
        )
        findViewById<ImageView?>(R.id.riv_sms_bottom)!!.setBackgroundColor(
            Color.parseColor("#dff5ff")
        )
        findViewById<View?>(R.id.ll_phone_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<View?>(R.id.rl_verify_et_bg)!!.setBackgroundResource(R.drawable.login_activity_et_bg)
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.setTextColor(
            Color.parseColor("#36CD8F")
        )
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.background = null
        // Replaces all Paint flags with underline alone. Together with the cleared background,
        // send-verify shows as a link.
        findViewById<AutoTextView?>(R.id.tv_sendverify)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Initial unchecked icon. clickAgreed() switches between this and account_ic_agree_check.
        findViewById<ImageView?>(R.id.img_agreed)!!.setBackgroundResource(R.mipmap.account_ic_agree_normal)

        findViewById<AutoTextView?>(R.id.tv_cancel)!!.setBackgroundResource(R.drawable.login_activity_cancel_bg)
        findViewById<AutoTextView?>(R.id.tv_confirm)!!.setBackgroundResource(R.drawable.login_activity_confirm_bg)

        // agreeTextColor and agreeUserColor parse the same value, so the plain agreement words and
        // the two agreement links share one colour.
        val agreeTextColor = Color.parseColor("#4C688E")

        val tvAgreed = findViewById<TextView?>(R.id.tv_agreed)
        tvAgreed!!.setTextColor(agreeTextColor)

        val tvAgreedAnd = findViewById<TextView?>(R.id.tv_agreed_and)
        tvAgreedAnd!!.setTextColor(agreeTextColor)
        val agreeUserColor = Color.parseColor("#4C688E")
        val tvPrivacyAgreement = findViewById<AutoTextView?>(R.id.tv_privacy_agreement)
        tvPrivacyAgreement!!.setTextColor(agreeUserColor)
        val tvUserAgreement = findViewById<AutoTextView?>(R.id.tv_user_agreement)
        tvUserAgreement!!.setTextColor(agreeUserColor)

        // Created last, after img_agreed has its initial icon. The activity is reached through
        // safe calls, so it is null when loginGroup or its login is null.
        mPrivateGuidePopLogic = PrivateGuidePopLogic(this.loginGroup?.login?.activity,
            findViewById<ImageView?>(R.id.img_agreed)!!, 1)
    }

    override fun clickAgreed(agreed: Boolean) {
        // Robust passes boolean arguments boxed as a Byte
        if (PatchProxy.proxy(arrayOf<Any>((if (agreed) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                "clickAgreed(boolean)",
                arrayOf<Class<*>?>(java.lang.Boolean.TYPE),
                Void.TYPE).isSupported) {
            return
        }
        // The flag is stored before any view lookup, so it reflects the new choice even if a
        // lookup below throws.
        isAgreed = agreed
        if (agreed) {
            // Agreeing shows the checked icon and hides the guide popup. For example,
            // clickAgreed(true) sets isAgreed = true, sets account_ic_agree_check and calls
            // hide().
            findViewById<ImageView?>(R.id.img_agreed)!!.setBackgroundResource(R.mipmap.account_ic_agree_check)
            // This null check covers calls made before initViews() assigns the popup logic, or
            // after a patch skipped this initViews() body.
            if (mPrivateGuidePopLogic != null) {
                mPrivateGuidePopLogic!!.hide()
            }
        } else {
            findViewById<ImageView?>(R.id.img_agreed)!!.setBackgroundResource(R.mipmap.account_ic_agree_normal)
            if (mPrivateGuidePopLogic != null) {
                // Withdrawing agreement shows the guide popup again next to the unchecked box.
                mPrivateGuidePopLogic!!.show()
            }
        }
    }

    companion object {
        /**
         * Static field consulted by PatchProxy in both methods. Null leaves the original bodies in
         * place.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
