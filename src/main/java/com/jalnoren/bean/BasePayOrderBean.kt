/*
 * Generic payment order response: order number, type code and name, provider code, and pay_data
 * whose type the caller picks as T.
 */
package com.jalnoren.bean

import com.meituan.robust.ChangeQuickRedirect

/**
 * 描述：支付接口支付基类
 */
data class BasePayOrderBean<T>(
        val order_no: String,       /// 订单号
        val type_code: String,      /// 订单代码
        val type_name: String,      /// 订单描述
        val provider_code: String,  /// 运营商code
        val pay_data: T                   /// 订单信息
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
