/*
 * code defaults to empty, while name and image stay null unless set.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A customer-service contact (written from its callers). */
class ContactBean {
    var code: String = ""
    var name: String? = null
    var image: String? = null
}
