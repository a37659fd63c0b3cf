/*
 * Shows a phone-number and SMS-code login dialog on top of BaseLoginSmsDialog, with an agreement
 * checkbox, links to the privacy and user agreements, and at most one third-party login entry.
 * initViews points every button at the shared clickListener. The isAgreed flag, changed only
 * through clickAgreed, gates SMS login and third-party login. When it is unset, those paths call
 * breath() on mPrivateGuidePopLogic instead. show() sets up the guide after a short delay, and
 * dismiss() tears it down.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.subscription

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.core.listener.FastDoubleClickListener
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

open class WorldLoginSmsDialog(context: Context) : BaseLoginSmsDialog(context) {
    /**
     * Starts false, so each new dialog needs an explicit tick before confirm or third-party login
     * go ahead; sending a code is not gated by it.
     */
    var isAgreed = false
    /**
     * Created in initViews and bound to the img_agreed icon; every use goes through ?., so calls
     * made before initViews do nothing.
     */
    var mPrivateGuidePopLogic: PrivateGuidePopLogic? = null

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_world_login_sms
    }

    override fun initViews() {
        val activity: Activity? = loginGroup?.login?.activity
        mPrivateGuidePopLogic = PrivateGuidePopLogic(
            activity,
            findViewById<ImageView>(R.id.img_agreed), 3
        )
        val paint1 = findViewById(R.id.tv_privacy_agreement) as AutoTextView
        // Underlines both agreement links.
        paint1.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        val paint2 = findViewById(R.id.tv_user_agreement) as AutoTextView
        paint2.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        (findViewById(R.id.tv_pwd_login) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_cancel) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_confirm) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_sendverify) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_privacy_agreement) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_user_agreement) as AutoTextView).setOnClickListener(clickListener)
        (findViewById(R.id.img_agreed) as ImageView).setOnClickListener(clickListener)
        (findViewById(R.id.tv_agreed) as AutoTextView).setOnClickListener(clickListener)
        initThirdLogin()
    }

    private fun initThirdLogin() {
        //显示三方登录
        if (HuaweiLoginManager.isAvailable()) {
            findViewById<NewThirdLoginView>(R.id.v_third_login).showHuaweiLogin()
        } else if (XiaomiLoginManager.isAvailable()) {
            findViewById<NewThirdLoginView>(R.id.v_third_login).showXiaoMiLogin()
        }
        findViewById<NewThirdLoginView>(R.id.v_third_login).setThirdAccountClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // This anonymous listener is not a FastDoubleClickListener, so it runs the
                // CommonUtil double-click check itself before checking agreement.
                if (CommonUtil.isFastDoubleClick()) {
                    return
                }
                if (!isAgreed) {
                    mPrivateGuidePopLogic?.breath()
                    return
                }
                thirdLogin()
            }
        })
    }

    /**
     * Overrides the base hook for the send-code button, setting its enabled state and label
     * together on tv_sendverify.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        (findViewById(R.id.tv_sendverify) as AutoTextView).apply {
            this.isEnabled = isEnabled
            this.text = text
        }
    }

    /**
     * Single listener for all buttons; it finds the source by comparing v with findViewById
     * results, so each id must resolve to a distinct view.
     */
    var clickListener: FastDoubleClickListener = object : FastDoubleClickListener() {
        override fun onFilterFastDoubleClick(v: View) {
            // Sending a code is allowed before agreeing; only tv_confirm checks isAgreed.
            if (v == findViewById<AutoTextView>(R.id.tv_sendverify)) {
                val phone = (findViewById(R.id.et_phone) as AutoEditText).editableText.toString()
                sendCode(phone)
            } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
                if (!isAgreed) {
                    mPrivateGuidePopLogic?.breath()
                    return
                }
                // Phone and code are read at click time, so the latest edits are submitted.
                val phone = (findViewById(R.id.et_phone) as AutoEditText).editableText.toString()
                val authCode = (findViewById(R.id.et_verify) as AutoEditText).editableText.toString()
                smsLogin(phone, authCode)
            } else if (v == findViewById<AutoTextView>(R.id.tv_pwd_login)) {
                showLogin() // 密码登录
            } else if (v == findViewById<AutoTextView>(R.id.tv_privacy_agreement)) {
                JalnorenAccountHelper.toPrivacyAgreementTitle(loginGroup?.login?.activity)
            } else if (v == findViewById<AutoTextView>(R.id.tv_user_agreement)) {
                JalnorenAccountHelper.toUserAgreementTitle(loginGroup?.login?.activity)
            }
        }

        // Cancel and both agreement toggles are handled in this callback rather than in
        // onFilterFastDoubleClick.
        override fun onNotFilterClick(v: View) {
            if (v == findViewById<AutoTextView>(R.id.tv_cancel)) { //关闭弹框
                dismiss()
            } else if (v == findViewById<ImageView>(R.id.img_agreed) || v == findViewById<AutoTextView>(
                    R.id.tv_agreed
                )
            ) {
                // Icon and text both flip the flag: from false, a click calls clickAgreed(true).
                clickAgreed(!isAgreed)
            }
        }
    }

    /**
     * Open so subclasses can override it; sets the flag first, then swaps the icon between the
     * selected and unselected images and hides or shows the guide.
     */
    open fun clickAgreed(isAgreed: Boolean) {
        this.isAgreed = isAgreed
        if (isAgreed) {
            (findViewById(R.id.img_agreed) as ImageView).setBackgroundResource(R.mipmap.account_iv_subscription_agreed_selected)
            mPrivateGuidePopLogic?.hide()
        } else {
            (findViewById(R.id.img_agreed) as ImageView).setBackgroundResource(R.mipmap.account_iv_subscription_agreed)
            mPrivateGuidePopLogic?.show()
        }
    }

    override fun show() {
        super.show()
        // After 100 ms, init() runs and clickAgreed re-applies the current flag so the icon and
        // guide match isAgreed; for a fresh dialog that is clickAgreed(false), which calls show()
        // on the guide.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mPrivateGuidePopLogic?.init()
                clickAgreed(isAgreed!!)
            }
        }, 100)
    }

    override fun dismiss() {
        // The guide is destroyed before the base dismiss runs.
        mPrivateGuidePopLogic?.destroy()
        super.dismiss()
    }
}
