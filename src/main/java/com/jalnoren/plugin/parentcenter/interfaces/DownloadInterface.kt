/*
 * Callback pair through which a download dialog reports its video-zip result.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/** Outcome of the video-zip download (DownloadDialog): downloaded and unpacked, or not. */
interface DownloadInterface {
    fun success()

    fun fail()
}
