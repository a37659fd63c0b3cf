package com.jalnoren.plugin.parentcenter.bean

/** A course room (written from its callers). */
class CourseRoomBean {
    var age_text: String? = null
}
