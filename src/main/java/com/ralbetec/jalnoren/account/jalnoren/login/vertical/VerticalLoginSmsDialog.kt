/*
 * Vertical SMS login dialog: initViews underlines the two agreement links and routes every
 * tappable view to onClick, which tells the buttons apart by comparing the clicked view with each
 * one found by id. Cancel and the agreement checkbox respond at once, while the other buttons
 * first pass the fast double-click guard. Sending a code and logging in hand the typed phone
 * number and code to the inherited sendCode and smsLogin, and login is refused until isAgreed is
 * true.
 */
package com.ralbetec.jalnoren.account.jalnoren.login.vertical

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.account.jalnoren.JalnorenAccountHelper
import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.account.jalnoren.login.base.BaseLoginSmsDialog
import com.ralbetec.jalnoren.account.jalnoren.login.member.MemberLoginDialog
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.account.core.utils.ToastUtil
import com.ralbetec.jalnoren.account.core.weiget.PrivateGuidePopLogic
import com.superdo.magina.autolayout.widget.AutoEditText
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description:
 *短信登录框 竖屏情况
 */
class VerticalLoginSmsDialog(context: Context) : BaseLoginSmsDialog(context), View.OnClickListener {
    //隐私权限弹窗逻辑
    private var mPrivateGuidePopLogic: PrivateGuidePopLogic? = null
    /**
     * Starts false on each new dialog, is flipped only by the img_agreed checkbox, and must be
     * true before tv_confirm will log in.
     */
    var isAgreed = false

    override fun setContentViewResID(): Int {
        return R.layout.account_dialog_vertical_login_sms
    }

    override fun initViews() {
        var paint = findViewById<AutoTextView>(R.id.tv_privacy_agreement).paint
        // Assigning flags replaces every flag the paint had, so only the underline flag is left
        // set.
        paint!!.flags = Paint.UNDERLINE_TEXT_FLAG
        paint = findViewById<AutoTextView>(R.id.tv_user_agreement).paint
        paint!!.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<View>(R.id.img_agreed).setOnClickListener(this)
        findViewById<View>(R.id.tv_sendVerify).setOnClickListener(this)
        findViewById<View>(R.id.tv_login_password).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener(this)


    }

    override fun onClick(v: View) {
        // Cancel and the checkbox are checked before the double-click guard, so quick repeated
        // taps on them are never dropped.
        if (v === findViewById<AutoTextView>(R.id.tv_cancel)) {
            dismiss()
        } else if (v === findViewById<ImageView>(R.id.img_agreed)) {
            isAgreed = !isAgreed
            if (isAgreed) {
                findViewById<View>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement_selected)
            } else {
                findViewById<View>(R.id.img_agreed).setBackgroundResource(R.mipmap.account_icon_privacy_agreement)
            }
        } else if (CommonUtil.isFastDoubleClick()) {
            // A tap judged too quick skips every branch below, so send, confirm, password switch
            // and agreement links do nothing that time.
            return
        } else if (v === findViewById<AutoTextView>(R.id.tv_sendVerify)) {
            sendCode(findViewById<AutoEditText>(R.id.et_phone).editableText.toString())
            // The separator line is not in every layout, so its lookup is null-checked before it
            // is hidden.
            if (findViewById<View?>(R.id.view_sendVerify_line) != null) {
                findViewById<View>(R.id.view_sendVerify_line).setVisibility(View.GONE)
            }
        } else if (v === findViewById<AutoTextView>(R.id.tv_confirm)) {
            if (!isAgreed) {
                // Confirm does nothing beyond this toast while the checkbox is unticked.
                ToastUtil.showToastLong("请先同意示例乐园隐私政策和用户服务协议")
                return
            }
            smsLogin(findViewById<AutoEditText>(R.id.et_phone).editableText.toString(), findViewById<AutoEditText>(R.id.et_verify).editableText.toString())
        } else if (v == findViewById<AutoTextView>(R.id.tv_login_password)) {
            val memberLoginDialog = MemberLoginDialog(context)
            // The new dialog gets the same loginGroup before it is shown, and this one is
            // dismissed only after that, so the user switches to password login.
            memberLoginDialog.loginGroup = loginGroup
            memberLoginDialog.show()
            dismiss()
        } else if (v == findViewById<TextView>(R.id.tv_privacy_agreement)) {
            // The safe calls hand a null activity to the helper when loginGroup or its login is
            // null.
            JalnorenAccountHelper.toPrivacyAgreementTitle(loginGroup?.login?.activity)
        } else if (v == findViewById<TextView>(R.id.tv_user_agreement)) {
            JalnorenAccountHelper.toUserAgreementTitle(loginGroup?.login?.activity)
        }
    }
}
