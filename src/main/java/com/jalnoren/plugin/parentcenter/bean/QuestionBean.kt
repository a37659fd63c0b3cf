/*
 * Both texts stay null unless the question is filled in.
 */
package com.jalnoren.plugin.parentcenter.bean

/** A help question (written from its callers). */
class QuestionBean {
    var title: String? = null
    var content: String? = null
}
