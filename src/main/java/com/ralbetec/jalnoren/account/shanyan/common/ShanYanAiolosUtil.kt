/*
 * Records one-key login analytics events through the AiolosAnalysisManager singleton, with each
 * method pairing a fixed event id with its arguments. The four result methods turn the boolean
 * into the Chinese word for success or failure and pass the error message after it. Every result
 * event therefore has the shape id, result text, message.
 */
package com.ralbetec.jalnoren.account.shanyan.common

import android.text.TextUtils
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

object ShanYanAiolosUtil {
    /**
     * Event ids are passed to recordEvent as they stand. All of them except
     * LOGIN_PHONE_NUMBER_CHANGE are private, so code outside this object can record the others
     * only through the send methods.
     */
    private const val LOGIN_BUTTON_CLICK = "T19D7B4DD_E76C_C54D_06AE_AFF94854671D"
    private const val INIT_RESULT = "XD47B2D24_6C15_45A7_B509_1DBD974D2A11"
    private const val GET_PHONE_INFO_RESULT = "Q894AF420_B299_42E3_B4B0_F77DC36C97EF"
    private const val OPEN_AUTH_RESULT = "O09C5B0C9_5BE5_4126_B3A4_E925D92B0510"
    private const val CLICK_LOGIN_RESULT = "MD544331E_6878_44DE_8DB5_2DED60609B42"
    const val LOGIN_PHONE_NUMBER_CHANGE = "S72EF9D55_B7A4_7406_B7E1_24AD8808D4AA"
    private const val CLICK_AUTH_VIEW_ITEM = "IEF97296B_AF24_4548_ABBB_0A11A0014966"

    fun sendLoginButtonClick(value: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(LOGIN_BUTTON_CLICK, value)
    }

    fun sendInitResultEvent(isSuccess: Boolean, errMsg: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(INIT_RESULT, getResultString(isSuccess), errMsg)
    }

    fun sendGetPhoneInfoResult(isSuccess: Boolean, errMsg: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(GET_PHONE_INFO_RESULT, getResultString(isSuccess), errMsg)
    }

    fun sendOpenAuthResult(isSuccess: Boolean, errMsg: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(OPEN_AUTH_RESULT, getResultString(isSuccess), errMsg)
    }

    fun sendClickLoginResult(isSuccess: Boolean, errMsg: String?) {
        AiolosAnalysisManager.getInstance().recordEvent(CLICK_LOGIN_RESULT, getResultString(isSuccess), errMsg)
    }

    fun sendClickAuthViewItem(name: String, msg: String? = null) {
        // An empty or null msg puts the text for "not set" in the first value slot and moves name
        // to the second slot. Otherwise name and msg fill the two slots in order.
        if (TextUtils.isEmpty(msg)) {
            AiolosAnalysisManager.getInstance().recordEvent(CLICK_AUTH_VIEW_ITEM, "未设置", name)
        } else {
            AiolosAnalysisManager.getInstance().recordEvent(CLICK_AUTH_VIEW_ITEM, name, msg)
        }
    }

    private fun getResultString(isSuccess: Boolean): String {
        return if (isSuccess) {
            "成功"
        } else {
            "失败"
        }
    }

}
