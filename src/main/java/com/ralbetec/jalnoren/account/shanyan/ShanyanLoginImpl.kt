/*
 * Implements the login module on top of OneKeyManager.phoneInfo, a JSON string. autoLogin stores
 * the caller's listener before any check, so even the early error reaches it, and then opens
 * OneKeyLoginActivity. checkPhoneNumber compares a phone number with the masked number in that
 * JSON and records an analytics event when they differ.
 */
package com.ralbetec.jalnoren.account.shanyan

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule
import com.ralbetec.jalnoren.account.shanyan.activity.OneKeyLoginActivity
import com.ralbetec.jalnoren.account.shanyan.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.shanyan.common.ShanYanAiolosUtil
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

import java.util.regex.Pattern

/**
 * 闪验登录接口实现
 */
object ShanyanLoginImpl : IShanyanLoginModule {
    override fun getPhoneInfo() = OneKeyManager.phoneInfo

    override fun autoLogin(context: Context, type: Int, linstener: IShanyanLoginListener) {
        ShanyanLoginCallback.linstener = linstener
        val phoneInfo = getPhoneInfo()
        // Null or empty phone info goes through error(), which records a failed open event, and no
        // screen is shown.
        if (TextUtils.isEmpty(phoneInfo)) {
            ShanyanLoginCallback.error("未获取到手机信息")
            return
        }
        ShanYanAiolosUtil.sendOpenAuthResult(true, "成功")
        OneKeyLoginActivity.toActivity(context, type, phoneInfo!!)
    }

    override fun checkPhoneNumber(phone: String) {
        val phoneInfo = getPhoneInfo()
        if (TextUtils.isEmpty(phoneInfo)) return
        val bean = try {
            Gson().fromJson(phoneInfo, OneKeyLoginInfoBean::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (bean != null) {
            var start: String? = null
            var end: String? = null
            // The first digit run becomes start and the last one becomes end. For example,
            // "138****5678" gives start "138" and end "5678".
            val matcher = Pattern.compile("\\d+").matcher(bean.number)
            while (matcher.find()) {
                val temp = matcher.group()
                if (TextUtils.isEmpty(start)) {
                    start = temp
                } else {
                    end = temp
                }
            }
            // The check runs only when both runs exist. Unparsable JSON or a number with fewer
            // than two digit runs records nothing.
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && (!phone.startsWith(start!!) || !phone.endsWith(
                    end!!
                ))
            ) {
                AiolosAnalysisManager.getInstance().recordEvent("S72EF9D55_B7A4_7406_B7E1_24AD8808D4AA")
            }
        }
    }
}
