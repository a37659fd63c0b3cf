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
}
