/*
 * All five paths are nullable strings, null until the resource data is read.
 */
package com.jalnoren.plugin.parentcenter.bean

/** Address of the video resource zip and, inside it, the path of each reminder video. */
class VideoZipBean {
    var zip_url: String? = null
    var brush_url: String? = null
    var eat_url: String? = null
    var siesta_url: String? = null
    var sitting_url: String? = null
}
