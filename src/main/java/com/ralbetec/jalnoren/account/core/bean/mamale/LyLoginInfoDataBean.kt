/*
 * Login result with code, notice_code and msg, plus nullable user info, an online device list and
 * a pay-status list.
 */
package com.ralbetec.jalnoren.account.core.bean.mamale

import androidx.annotation.Keep

@Keep
data class LyLoginInfoDataBean(
    val code: String,
    val notice_code: String,
    val msg: String,
    val userinfo: LyUserInfoBean?,
    val devicelist: List<LyOnlineDeviceDataBean>?,
    val pay_list: List<LyPayStatusBean>?
)
