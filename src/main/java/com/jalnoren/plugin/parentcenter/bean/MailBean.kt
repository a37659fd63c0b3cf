/*
 * Holds one mailbox message: id defaults to empty and every text field to null, while userType and
 * start_time default to 0 and isHaveRead to false.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A parents' mailbox message (written from its callers). */
class MailBean {
    var id: String = ""
    var open_type: String? = null
    /** 1: developers only, 2: non-developers only, other: everyone. */
    var userType: Int = 0
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var time: String? = null
    var image: String? = null
    var link: String? = null
    var secret_key: String? = null
    /** Seconds since 1970 (shown as MM.dd). */
    var start_time: Long = 0
    var isHaveRead: Boolean = false
}
