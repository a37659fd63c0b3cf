/*
 * app_key defaults to empty, so reading it never gives null.
 */
package com.jalnoren.plugin.parentcenter.bean

/** An app of a course (written from its callers). */
class AppBean {
    var app_key: String = ""
}
