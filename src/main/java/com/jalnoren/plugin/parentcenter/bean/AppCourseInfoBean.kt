package com.jalnoren.plugin.parentcenter.bean

/** Course info of one app (written from its callers). */
class AppCourseInfoBean {
    var app_key: String? = null
}
