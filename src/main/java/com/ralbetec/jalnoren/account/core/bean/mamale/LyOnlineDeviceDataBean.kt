package com.ralbetec.jalnoren.account.core.bean.mamale

/**
 * description:设备
 */
data class LyOnlineDeviceDataBean(
    val ident: String,//身份标识
    val device_id: String,//设备ID
    val device_name: String//机型及机器
)
