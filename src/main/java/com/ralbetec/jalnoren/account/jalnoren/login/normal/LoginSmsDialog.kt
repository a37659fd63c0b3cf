/*
 * An SMS-code login dialog whose confirm and third-party buttons stay blocked until the user ticks
 * the agreement checkbox. The isAgreed flag holds that choice. clickAgreed keeps the flag, the
 * checkbox icon and the PrivateGuidePopLogic popup in step. A blocked tap calls breath on the
 * popup instead of proceeding. show sets the popup up 100 ms after the dialog appears, and dismiss
 * destroys it first. Sending a code needs only the phone field, not agreement.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.normal

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.jalnoren.widget.ThirdLoginView
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

class LoginSmsDialog(context: Context): BaseLoginSmsDialog(context), View.OnClickListener {
    /**
     * Starts false and is never reset by show or dismiss, so one instance keeps the user's choice
     * between showings.
     */
    var isAgreed:Boolean = false
    var mPrivateGuidePopLogic: PrivateGuidePopLogic? = null

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_login_sms
    }

    override fun initViews() {
        val act = loginGroup?.login?.activity
        // act is null when loginGroup or login is missing, and it is passed on as is.
        mPrivateGuidePopLogic = PrivateGuidePopLogic(act, findViewById<ImageView>(R.id.img_agreed), 1)
        val paint1 = findViewById<AutoTextView>(R.id.tv_sendVerify).paint
        paint1.flags = Paint.UNDERLINE_TEXT_FLAG
        val paint2 = findViewById<AutoTextView>(R.id.tv_btm_left).paint
        paint2.flags = Paint.UNDERLINE_TEXT_FLAG

        val paint3 = findViewById<AutoTextView>(R.id.tv_privacy_agreement).paint
        paint3.flags = Paint.UNDERLINE_TEXT_FLAG

        val paint4 = findViewById<AutoTextView>(R.id.tv_user_agreement).paint
        paint4.flags = Paint.UNDERLINE_TEXT_FLAG

        if(loginGroup?.login?.isMiniprogram == true){
            findViewById<AutoTextView>(R.id.tv_title).visibility = View.VISIBLE
        }

        findViewById<AutoTextView>(R.id.tv_cancel)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_confirm)
            .setOnClickListener(this)
        findViewById<ImageView>(R.id.img_agreed)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_btm_left)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_sendVerify)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_user_agreement)
            .setOnClickListener(this)
        findViewById<AutoTextView>(R.id.tv_privacy_agreement)
            .setOnClickListener(this)

        initThirdLogin()
    }

    private fun initThirdLogin() {
        // Huawei wins when both are available, and Xiaomi is shown only as the fallback. With
        // neither available, nothing is shown, but the click listener below is still attached.
        if(HuaweiLoginManager.isAvailable()){
            findViewById<ThirdLoginView>(R.id.v_third_login).showHuaweiLogin()
        } else if(XiaomiLoginManager.isAvailable()){
            findViewById<ThirdLoginView>(R.id.v_third_login).showXiaoMiLogin()
        }
        findViewById<ThirdLoginView>(R.id.v_third_login).setThirdAccountClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The throttle comes before the agreement check, so a throttled tap does not call
                // breath either.
                if(CommonUtil.isFastDoubleClick()){
                    return
                }
                if(!isAgreed){
                    mPrivateGuidePopLogic?.breath()
                    return
                }
                thirdLogin()
            }
        })
    }

    /**
     * Applies the enabled state and the label to the send-code button together, whatever values
     * the base class supplies.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendVerify).let {
            it.isEnabled = isEnabled
            it.text = text
        }
    }

    override fun onClick(v: View) {
        // Cancel and the checkbox come before the throttle, so agreement toggles are never
        // dropped. Only confirm and third-party login require agreement.
        if (v == findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
        } else if(v == findViewById<ImageView>(R.id.img_agreed)){
            clickAgreed(!isAgreed)
        } else if(CommonUtil.isFastDoubleClick()){

        } else if (v == findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            sendCode(findViewById<AutoEditText>(R.id.et_phone).editableText.toString())

        } else if (v == findViewById<AutoTextView>(R.id.tv_confirm)) {
            if(!isAgreed){
                mPrivateGuidePopLogic?.breath()
                return
            }
            smsLogin(findViewById<AutoEditText>(R.id.et_phone).editableText.toString(), findViewById<AutoEditText>(R.id.et_verify).editableText.toString())
        } else if (v == findViewById<AutoTextView>(R.id.tv_btm_left)) {
            showLogin()
        } else if (v == findViewById<AutoTextView>(R.id.tv_privacy_agreement)) {
            JalnorenAccountHelper.toPrivacyAgreementTitle(loginGroup?.login?.activity)
        } else if (v == findViewById<AutoTextView>(R.id.tv_user_agreement)) {
            JalnorenAccountHelper.toUserAgreementTitle(loginGroup?.login?.activity)
        }
    }

    /**
     * Stores the flag, then syncs the UI. Agreed shows the selected icon and hides the guide
     * popup. Not agreed restores the plain icon and shows the popup.
     */
    private fun clickAgreed(isAgreed:Boolean){
        this.isAgreed = isAgreed
        if(isAgreed){
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement_selected)
            mPrivateGuidePopLogic?.hide()
        }
        else{
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement)
            mPrivateGuidePopLogic?.show()
        }
    }

    override fun show() {
        super.show()
        // The no-argument Handler uses the calling thread's looper. After 100 ms the popup is
        // initialised, then clickAgreed(isAgreed) reapplies the current state, so on a first show
        // (isAgreed false) the guide popup appears.
        Handler().postDelayed(object :Runnable{
            override fun run() {
                mPrivateGuidePopLogic?.init()
                clickAgreed(isAgreed)
            }
        }, 100)
    }

    override fun dismiss() {
        // The popup is destroyed before the dialog itself is dismissed.
        mPrivateGuidePopLogic?.destroy()
        super.dismiss()
    }
}
