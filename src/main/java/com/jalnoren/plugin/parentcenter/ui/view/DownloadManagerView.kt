/*
 * Three callbacks a presenter uses to fill the packs page: the list, its total size as ready-made
 * text, or the empty state.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import com.jalnoren.plugin.parentcenter.base.SonPackageBean

/** The downloaded-packs page as its presenter sees it: the list of packs and their total size. */
interface DownloadManagerView : BaseView {
    fun initPackList(list: MutableList<SonPackageBean>)
    fun initPackSize(dataSize: String)
    fun showNoDataView()
}
