/*
 * Holds a VIP start time and end time, both as nullable strings.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import androidx.annotation.Keep

@Keep
class VipTime {
    var vip_start_time: String? = null
    var vip_end_time: String? = null
}
