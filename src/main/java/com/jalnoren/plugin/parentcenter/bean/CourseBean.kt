package com.jalnoren.plugin.parentcenter.bean

/** A course of the course room (written from its callers): its apps and their summed play seconds. */
class CourseBean {
    var app_list: List<AppBean>? = null
    var allAppGameTime: Long = 0
}
