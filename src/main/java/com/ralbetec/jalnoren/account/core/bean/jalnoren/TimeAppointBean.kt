/*
 * Groups the time settings for workdays, weekends and every day, each an optional TimeSettingBean
 * that stays null until set.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.meituan.robust.ChangeQuickRedirect

class TimeAppointBean {
    //周一到周五
    var workday: TimeSettingBean? = null

    //周末
    var weekend: TimeSettingBean? = null

    //每天
    var everyday: TimeSettingBean? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
