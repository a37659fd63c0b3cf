package com.ralbetec.jalnoren.account.core.bean.mamale

/**
 * description:平台信息
 */
data class LyPlatformInfoDataBean (
    val platform_name: String,
    val platform_id: String,
    val res_domain:String,
    var payment:List<String>?
)
