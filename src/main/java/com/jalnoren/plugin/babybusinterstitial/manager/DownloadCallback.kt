/*
 * onSuccess gets the saved file, onProgress the bytes so far and the total, and onFailure a
 * BBException.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import java.io.File

/** What a simple download of an interstitial picture tells (listener of DownloadManagerPao.startSimpleDownload). */
interface DownloadCallback {
    fun onSuccess(file: File)

    fun onProgress(current: Long, total: Long)

    fun onFailure(e: BBException)
}
