/*
 * Holds one membership entry; is_pay "1" means paid, "2" expired, and other values neither.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

data class VipInfoBean(
    var vip_type: String,
    var is_pay: String,
    var vip_start_time: String,
    var vip_end_time: String
) {

    fun isPay(): Boolean {
        return "1" == is_pay
    }

    fun isPayOverdue(): Boolean {
        return "2" == is_pay
    }
}
