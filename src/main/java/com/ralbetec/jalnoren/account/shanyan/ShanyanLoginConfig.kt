/*
 * Maps an integer style code to how the one-key login screen looks: layout, checkbox icon, title
 * string and link color. It also builds the consent text with clickable agreement links. Every
 * function is a plain lookup by style except initProtocolInfoView, which writes into the given
 * TextView and records an analytics event when a link is tapped. Unlisted style values fall back
 * to the PC layout and icons, a link color of -1 and the bind title.
 */
package com.ralbetec.jalnoren.account.shanyan

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.account.core.AccountConfig
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

import java.util.Locale

object ShanyanLoginConfig {
    //初始化成功
    const val INIT_SUCCESS = 1022
    //登录授权成功
    const val LOGIN_AUTH_SUCCESS = 1000

    /**
     * Lowercasing with a fixed locale keeps the match independent of the device locale, so "CMCC"
     * matches "cmcc". An unknown code is kept exactly as given, in its original case, and the
     * suffix is still appended.
     */
    fun getOperatorsDes(operators: String): String {
        var newOperators = operators
        val lowerOperators = newOperators.lowercase(Locale.ENGLISH)
        val builder = StringBuilder()
        if (TextUtils.equals(lowerOperators, "ctcc")) {
            newOperators = "中国电信"
        } else if (TextUtils.equals(lowerOperators, "cmcc")) {
            newOperators = "中国移动"
        } else if (TextUtils.equals(lowerOperators, "cucc")) {
            newOperators = "中国联通"
        }
        builder.append(newOperators).append("提供认证服务")
        return builder.toString()
    }

    @SuppressLint("ResourceType")
    @Suppress("RET_DEF")
    fun initProtocolInfoView(
        activity: Activity, v: TextView, protocolName: String, url: String, style: Int
    ) {
        // The text is built as a prefix, then the protocolName link, a connector, the
        // user-agreement link, a separator and the privacy-policy link. It ends with a grant
        // clause chosen by style, and each link's span covers its whole piece.
        val builder = SpannableStringBuilder("我同意 ")
        val linkColor = getLinkColor(style)
        builder.append(SpannableStringBuilder(protocolName).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = linkColor
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        ShanYanAiolosUtil.sendClickAuthViewItem("点击认证服务条款")
                        // This link opens the caller's url with protocolName as its title. The
                        // other two links open built-in agreements by numeric id.
                        AgreementManager.get().showAgreementByUrl(url)
                            .asTitleView(protocolName)
                            .show(activity)
                    }
                }, 0, protocolName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })
        builder.append(" 和 ")
        // End index 4 is the length of this four-character label, so editing the label means
        // updating the index too.
        builder.append(SpannableStringBuilder("用户协议").apply {
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = linkColor
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        ShanYanAiolosUtil.sendClickAuthViewItem("点击用户协议")
                        AgreementManager.get().showAgreement(2).show(activity)
                    }
                }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })
        builder.append("、")
        builder.append(SpannableStringBuilder("隐私政策").apply {
            setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = linkColor
                        ds.isUnderlineText = true
                    }

                    override fun onClick(widget: View) {
                        ShanYanAiolosUtil.sendClickAuthViewItem("点击隐私政策")
                        AgreementManager.get().showAgreement(1).show(activity)
                    }
                }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })

        //按样式选择授权获取本机号码的应用名
        when (style) {
            // Style 7 names a different app in the grant clause; every other style shares the
            // default.
            7 -> {
                builder.append(" 并授权好奇鸭轻课获取本机号码")
            }
            else -> {
                builder.append(" 并授权宝宝巴士获取本机号码")
            }
        }

        v.text = builder
        // LinkMovementMethod is what lets the ClickableSpans react to taps. A highlight color of 0
        // stops the tapped span from being tinted.
        v.movementMethod = LinkMovementMethod.getInstance()
        v.highlightColor = 0
    }

    @Suppress("RET_DEF")
    private fun getLinkColor(style: Int) = when (style) {
        1,
        2,
        7,
        8 -> ContextCompat.getColor(
            AccountConfig.getApp()!!,
            R.color.plugin_shanyan_pc_login_text_link
        )
        5,
        6 -> Color.parseColor("#7C8EA8")
        else -> -1
    }

    @Suppress("RET_DEF")
    fun getLayoutResId(style: Int) = when (style) {
        1,
        2,
        7,
        8 -> R.layout.plugin_shanyan_pc_login_activity
        3,
        4 -> R.layout.plugin_shanyan_pay_login_activity
        5,
        6 -> R.layout.plugin_shanyan_activity_login_activity
        else -> R.layout.plugin_shanyan_pc_login_activity
    }

    @Suppress("RET_DEF")
    fun getSelectBoxResId(isAgree: Boolean, style: Int): Int {
        return if (isAgree) {
            when (style) {
                1,
                2,
                7,
                8,
                5,
                6 -> R.mipmap.plugin_shanyan_pc_selected
                3,
                4 -> R.mipmap.plugin_shanyan_pay_selected
                else -> R.mipmap.plugin_shanyan_pc_selected
            }
        } else {
            when (style) {
                1,
                2,
                7,
                8,
                5,
                6 -> R.mipmap.plugin_shanyan_pc_un_select
                3,
                4 -> R.mipmap.plugin_shanyan_pay_un_select
                else -> R.mipmap.plugin_shanyan_pc_un_select
            }
        }
    }

    @StringRes
    fun getDialogTitleResId(style: Int) = when (style) {
        3,
        5 -> R.string.plugin_shanyan_phone_login
        1 -> R.string.plugin_shanyan_pc_login
        7 -> R.string.plugin_shanyan_haoqiya_login
        else -> R.string.plugin_shanyan_phone_bind
    }


}
