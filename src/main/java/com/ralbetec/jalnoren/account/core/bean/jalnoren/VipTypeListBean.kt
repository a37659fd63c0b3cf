/*
 * Describes one VIP entry: its type, rights id, start and end times, base flag and expiry, all as
 * nullable strings.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import androidx.annotation.Keep

@Keep
class VipTypeListBean {
    var VipType: String? = null
    var VipRightsID: String? = null
    var VipStartTime: String? = null//会员开始时间
    var VipEndTime: String? = null//会员结束时间
    var IsBase: String? = null
    var VipExpiry: String? = null
}
