package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * 应用内订单数据
 */
data class InAppOrderBean(val sku: String, val osku: String)
