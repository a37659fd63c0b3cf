/*
 * Single callback a storage list fires after its selection changes.
 */
package com.jalnoren.plugin.parentcenter.interfaces

/** Told when the selection of a storage list changes, to update the "clean up" bar. */
interface DownloadManagerInterface {
    fun updateAkeyToDelete()
}
