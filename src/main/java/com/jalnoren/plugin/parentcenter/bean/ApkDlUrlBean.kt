/*
 * openUrl starts empty, never null, so callers need no null check.
 */
package com.jalnoren.plugin.parentcenter.bean

/** Download address of an app (written from its callers): the link the market helper opens. */
class ApkDlUrlBean {
    var openUrl: String = ""
}
