/*
 * Fetches the video zip list from the parent-center server on an IO thread and answers the view on
 * the main thread. Only the first entry is used. It is stored in VideoZipHelper before
 * view.success runs, so the stored value is already set when the view is told.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.common.VideoZipHelper
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 视频zip下载 Presenter: asks the parent-center server for the video zip's address, keeps it
 * (VideoZipHelper) and hands it to the dialog.
 */
class DownloadPresenter(private val view: DownloadView) : BasePresenter<DownloadView>() {

    fun getZipAddress() {
        PCManage.get().getZipAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<List<VideoZipBean>>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // An exception without a message is reported as an empty string.
                    view.showResultFail(e.message ?: "")
                }

                override fun onNext(t: BaseRespBean<List<VideoZipBean>>?) {
                    // Null data, an empty list and a refused reply all end in showResultFail, with
                    // the server's info text or an empty string.
                    val bean = t?.data?.firstOrNull()
                    if (t != null && t.isSuccess && bean != null) {
                        VideoZipHelper.setVideoZip(bean)
                        view.success(bean)
                    } else {
                        view.showResultFail(t?.info ?: "")
                    }
                }
            })
    }
}
