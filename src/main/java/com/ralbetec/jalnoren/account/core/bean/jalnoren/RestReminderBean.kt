/*
 * Plain holder for one reminder's on/off status and its daily times. All values are kept as
 * nullable strings, with no parsing or range checks.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.meituan.robust.ChangeQuickRedirect

class RestReminderBean {// 启用状态1启用0停用
    var status: String? = null
    // 起床时间
    var getup_time: String? = null
    // 刷牙时间
    var brush_time: String? = null
    // 吃饭时间
    var eat_time: String? = null
    // 午休时间
    var lunch_time: String? = null
    // 睡觉时间
    var sleep_time: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
