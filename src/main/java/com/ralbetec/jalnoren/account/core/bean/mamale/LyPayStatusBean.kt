package com.ralbetec.jalnoren.account.core.bean.mamale

/**
 * description:支付状态返回
 */
data class LyPayStatusBean(
    val goods_id:String,
    val good_ident:String,
    val status:String
)
