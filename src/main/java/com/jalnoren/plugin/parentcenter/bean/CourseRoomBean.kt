/*
 * Holds a course room's labels; the three learning flags all default to false until set.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A course room (written from its callers): its age group, course count text and learning marks. */
class CourseRoomBean {
    var age_text: String = ""
    var courseNumEx: String? = null
    var is_learning: Boolean = false
    var suggest_learn: Boolean = false
    var updateCourse: Boolean = false
}
