/*
 * A dialog for logging in with a phone number and an SMS code. It also opens the password login
 * and the two agreement pages. Clicks go through one FastDoubleClickListener. Send-code, confirm,
 * password-login and agreement links take the filtered path, while cancel and the agreement toggle
 * take the unfiltered path. The isAgreed flag gates confirm, and clickAgreed keeps the checkbox
 * image and a guide pop anchored on it in step with that flag. show() re-applies the flag after a
 * short delay, and dismiss() tears the guide pop down.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.member

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.jalnoren.widget.ClearEditText
import com.ralbetec.jalnoren.account.core.listener.FastDoubleClickListener
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.superdo.magina.autolayout.widget.AutoTextView

class MemberLoginSmsDialog(context: Context) : BaseLoginSmsDialog(context) {


    /**
     * Created only when loginGroup, its login and that login's activity are all non-null.
     * Otherwise it stays null and every guide-pop call in this class does nothing.
     */
    var mPrivateGuidePopLogic: PrivateGuidePopLogic? = null

    /**
     * Kept on the dialog instance and never reset by dismiss(), so a later show() restores the
     * choice made earlier.
     */
    var isAgreed = false

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_member_login_sms
    }

    override fun initViews() {
        findViewById<AutoTextView>(R.id.tv_sendverify).apply {
            paint.apply {
                // Assigning flags replaces the whole flag set of the paint with just the underline
                // bit. It does not add underline to the flags already there.
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
        findViewById<AutoTextView>(R.id.tv_privacy_agreement).apply {
            paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
        }
        findViewById<AutoTextView>(R.id.tv_user_agreement).apply {
            paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
        }

        findViewById<AutoTextView>(R.id.tv_cancel).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_confirm).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_pwd_login).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_sendverify).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.img_agreed).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_agreed).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_privacy_agreement).setOnClickListener(clickListener)
        findViewById<AutoTextView>(R.id.tv_user_agreement).setOnClickListener(clickListener)
        // The third constructor argument, 1, is passed through as is.
        loginGroup?.login?.activity?.let {
            mPrivateGuidePopLogic = PrivateGuidePopLogic(it, findViewById(R.id.img_agreed), 1)
        }
    }

    var clickListener: FastDoubleClickListener = object : FastDoubleClickListener() {
        override fun onFilterFastDoubleClick(v: View) {
            when (v) {
                // The phone text goes to sendCode untrimmed, exactly as typed.
                findViewById<AutoTextView>(R.id.tv_sendverify) -> {
                    val phone = findViewById<ClearEditText>(R.id.et_phone).editableText.toString()

                    sendCode(phone)
                }
                findViewById<AutoTextView>(R.id.tv_confirm) -> {
                    // Login requires the agreement to be accepted first
                    if(!isAgreed) {
                        // Without agreement the pop is made to breathe as a prompt, and smsLogin
                        // is not reached.
                        mPrivateGuidePopLogic?.breath()
                        return
                    }
                    val phone = findViewById<ClearEditText>(R.id.et_phone).editableText.toString()
                    val code = findViewById<ClearEditText>(R.id.et_verify).editableText.toString()
                    smsLogin(phone, code)

                }
                findViewById<AutoTextView>(R.id.tv_pwd_login) -> {
                    showLogin()
                }
                findViewById<AutoTextView>(R.id.tv_privacy_agreement)->{
                    JalnorenAccountHelper.toPrivacyAgreementTitle(loginGroup?.login?.activity)
                }
                findViewById<AutoTextView>(R.id.tv_user_agreement) -> {
                    JalnorenAccountHelper.toUserAgreementTitle(loginGroup?.login?.activity)
                }
            }
        }

        override fun onNotFilterClick(v: View) {
            when (v) {
                findViewById<AutoTextView>(R.id.tv_cancel) -> {
                    dismiss()
                }
                findViewById<ImageView>(R.id.img_agreed), findViewById<AutoTextView>(R.id.tv_agreed) -> {
                    // Toggles the flag. For example, a tap while isAgreed is false calls
                    // clickAgreed(true), which shows the checked image and hides the pop.
                    clickAgreed(!isAgreed)
                }
            }
        }

    }

    /**
     * Writes the flag first, then sets the matching background. A checked box hides the guide pop
     * and an unchecked one shows it.
     */
    fun clickAgreed(isAgreed: Boolean) {
        this.isAgreed = isAgreed
        if (isAgreed) {
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_ic_agree_check)
            mPrivateGuidePopLogic?.hide()

        } else {
            findViewById<ImageView>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_ic_agree_normal)
            mPrivateGuidePopLogic?.show()
        }
    }

    /**
     * Override that applies the given enabled state and label to the send-code text. The same view
     * both shows the label and receives the send-code click.
     */
    override fun changeCodeText(isEnabled: Boolean, text: String) {
        findViewById<AutoTextView>(R.id.tv_sendverify).apply {
            setEnabled(isEnabled)
            setText(text)
        }
    }

    override fun show() {
        super.show()
        // Handler() binds to the calling thread's looper. The runnable runs no sooner than 100 ms
        // after super.show() returns, then initialises the pop and re-applies the saved isAgreed.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mPrivateGuidePopLogic?.init()
                clickAgreed(isAgreed)
            }
        }, 100)
    }

    override fun dismiss() {
        // The pop is destroyed before the dialog itself is dismissed.
        mPrivateGuidePopLogic?.destroy()
        super.dismiss()
    }
}
