/*
 * Adds success, which receives the first zip entry after it has been stored.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import com.jalnoren.plugin.parentcenter.bean.VideoZipBean

/** The video-zip download dialog as its presenter sees it: told the zip's address. */
interface DownloadView : BaseView {
    fun success(videoBean: VideoZipBean)
}
