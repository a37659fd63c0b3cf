/*
 * Groups three reminder settings, each a nullable RestReminderBean left null until assigned, and
 * has no behaviour of its own.
 */
package com.ralbetec.jalnoren.account.core.bean.jalnoren

import com.meituan.robust.ChangeQuickRedirect

class RestAppointBean {
    //睡前提醒
    var night: RestReminderBean? = null

    //闹钟提醒
    var alarm: RestReminderBean? = null

    var sitting: RestReminderBean? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
