/*
 * Holds a course's display data; app_list may be null, and allAppGameTime starts at 0 until
 * summed.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A course of the course room (written from its callers): its unit, subject, image and apps with their summed play seconds. */
class CourseBean {
    var knowledge_name: String? = null
    var subject_id: String = ""
    var image: String? = null
    var app_list: List<AppBean>? = null
    var allAppGameTime: Long = 0
}
