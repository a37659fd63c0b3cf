/*
 * Generic envelope; both fields are null until the reply is read.
 */
package com.jalnoren.plugin.parentcenter.bean

/** Reply envelope of the activity-welfare list (written from its callers). */
class BaseResponseBean<T> {
    var status: String? = null
    var data: T? = null
}
