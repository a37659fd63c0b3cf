package com.jalnoren.plugin.parentcenter.bean

/** Address of the video resource zip (written from its callers). */
class VideoZipBean {
    var zip_url: String? = null
}
