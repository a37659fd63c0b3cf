/*
 * Only app_key and updateTime have non-null defaults, empty and 0; the course fields stay null
 * until set, and position is kept as text.
 */
package com.jalnoren.plugin.parentcenter.bean

/** Course info of one app (written from its callers): its subject (position "1".."5"), unit and course. */
class AppCourseInfoBean {
    var app_key: String = ""
    var updateTime: Long = 0
    var position: String? = null
    var unit_id: String? = null
    var course_id: String? = null
    var subject_id: String? = null
    var is_belongcourse: String? = null
}
