/*
 * Shows a dialog that gets a zip address through its presenter, downloads that zip, unzips it on a
 * pool thread and reports the result to an optional DownloadInterface. initView sizes the views
 * and asks the presenter for the address. The presenter's success callback stores the VideoZipBean
 * and starts the download. Progress and download failure update the views straight from the
 * listener, while the unzip result comes back to the handler as message 100 (unzipped) or 101
 * (unzip failed). Confirm reruns the download after a failure, and cancel stops the task recorded
 * in taskId.
 */
package com.jalnoren.plugin.parentcenter.dialog

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.jalnoren.bean.BaseDownloadInfo
import com.jalnoren.listeners.DownloadListener
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.BaseNewDialog
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadView
import com.jalnoren.plugin.parentcenter.util.FileUtils
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.ZipUtil
import com.jalnoren.utils.downloadutils.ThreadPoolFactory

/**
 * 描述：视频zip下载dialog
 */
class DownloadDialog(context: Context, private val callback: DownloadInterface?) :
    BaseNewDialog<DownloadView, DownloadPresenter>(context), DownloadView {

    /**
     * Set from the return value of startSimpleDownload and passed to cancelById by the cancel
     * button, so it is still null if cancel is pressed before any download has begun.
     */
    var taskId: String? = null

    //视频zip的HttpBean
    var videoZipBean: VideoZipBean? = null

    /**
     * Bound to the looper of the thread that builds the dialog, so the toast, dismiss and callback
     * for an unzip result run there and not on the pool thread that does the unzip.
     */
    private val handler = Handler(object : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            //Dialog不显示
            if (!isShowing) {
                // Returning true marks the message as handled, so success() and fail() are never
                // called for a result that arrives after the dialog has been dismissed.
                return true
            }
            when (msg.what) {
                // Code 100 means the unzip succeeded; the dialog is dismissed before success() is
                // called.
                100 -> {
                    ToastUtil.showToastShort("下载完成")
                    dismiss()
                    //回调成功完成
                    callback?.success()
                }
                // Unlike onFailed, this path does not show iv_fail or tv_confirm, so the dialog
                // stays open at 100% with cancel as the remaining button.
                101 -> {
                    ToastUtil.showToastShort("解压失败")
                    callback?.fail()
                }
            }
            return true
        }
    })

    /**
     * 开始下载
     */
    private fun startDownload() {
        //判断zip地址
        if (videoZipBean == null) {
            // Without a bean there is no zip_url, so nothing is shown or started; pressing confirm
            // then also does nothing.
            return
        }
        //下载
        val zipsUrl = UrlUtil.getUrl4ResourceUrl() + videoZipBean?.zip_url
        // The name is fixed, so every download writes to the same file, and the unzip step
        // rebuilds that path from zipName instead of using tempPath.
        val zipName = "zip_moves"
        val tempPath = DownloadManagerPao.getFilePath(
            zipsUrl, null,
            zipName, FileUtils.getSdMovesPath()
        )
        // Clears the failure state left by an earlier attempt and hides confirm, so the button
        // cannot start a second download while this one runs.
        if (findViewById<ImageView>(R.id.iv_fail) != null) {
            findViewById<ImageView>(R.id.iv_fail).visibility = View.GONE
        }
        if (findViewById<TextView>(R.id.tv_tipInfo) != null) {
            findViewById<TextView>(R.id.tv_tipInfo).text = "下载中"
        }
        if (findViewById<TextView>(R.id.tv_confirm) != null) {
            findViewById<TextView>(R.id.tv_confirm).visibility = View.INVISIBLE
        }
        //开始下载
        taskId = DownloadManagerPao.startSimpleDownload(zipsUrl, tempPath, false, object : DownloadListener {
            // Sets the bar to 100 here because onDownloading caps it at 99, then hands the unzip
            // to the pool thread.
            override fun onCompleted(downloadInfo: BaseDownloadInfo?) {
                if (findViewById<ProgressBar>(R.id.pb_downloadProgress) != null) {
                    findViewById<ProgressBar>(R.id.pb_downloadProgress).progress = 100
                }
                if (findViewById<TextView>(R.id.tv_progress) != null) {
                    findViewById<TextView>(R.id.tv_progress).text = "100%"
                }
                //完成后解压
                ThreadPoolFactory.getDlApkPool().execute(Runnable {
                    // This path must match the file the download wrote for the unzip to find it;
                    // the archive is extracted into the same folder.
                    val zipPath = FileUtils.getSdMovesPath() + zipName + ".zip"
                    val rootPath = FileUtils.getSdMovesPath()
                    if (ZipUtil.unzip(zipPath, rootPath)) {
                        // The pool thread sends only a message code, leaving all view and callback
                        // work to the handler.
                        handler.sendEmptyMessage(100)
                    } else {
                        handler.sendEmptyMessage(101)
                    }
                })
            }

            override fun onDownloading(downloadInfo: BaseDownloadInfo?) {
                // The !! assumes the download manager always passes a non-null info and throws if
                // it does not.
                val progress = downloadInfo!!.getProgress()
                var result: Int
                // Only onCompleted shows 100%: a reported progress of 100 shows as 99% until
                // completion arrives.
                if (progress < 100) {
                    result = progress
                } else {
                    result = 99
                }
                if (findViewById<ProgressBar>(R.id.pb_downloadProgress) != null) {
                    findViewById<ProgressBar>(R.id.pb_downloadProgress).progress = result
                }
                if (findViewById<TextView>(R.id.tv_progress) != null) {
                    findViewById<TextView>(R.id.tv_progress).text = "$result%"
                }
            }

            // fail() is reported right away and confirm becomes visible again for a retry, so a
            // later retry can still end in success().
            override fun onFailed(downloadInfo: BaseDownloadInfo?, errorCode: Int, message: String?) {
                ToastUtil.showToastShort("下载失败,请检查网络设置")
                callback?.fail()
                if (findViewById<ImageView>(R.id.iv_fail) != null) {
                    findViewById<ImageView>(R.id.iv_fail).visibility = View.VISIBLE
                }
                if (findViewById<TextView>(R.id.tv_confirm) != null) {
                    findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
                }
                if (findViewById<TextView>(R.id.tv_tipInfo) != null) {
                    findViewById<TextView>(R.id.tv_tipInfo).text = "下载失败"
                }
            }

            // Pause and start events leave the dialog unchanged.
            override fun onPause(downloadInfo: BaseDownloadInfo?) {

            }

            override fun onStart(downloadInfo: BaseDownloadInfo?) {

            }
        })
    }

    /**
     * After sizing, the zip address is requested; its success callback starts the download without
     * the user pressing confirm.
     */
    override fun initView() {
        //整体
        LayoutUtil.initRelWH(findViewById(R.id.lay_download), 845f, 0f)
        LayoutUtil.initPadding(findViewById(R.id.lay_download), 60f, 60f, 60f, 60f)
        //提示
        LayoutUtil.initTs(findViewById(R.id.tv_tipInfo), 46)
        //错误图标
        LayoutUtil.initRelView(findViewById(R.id.iv_fail), 48f, 48f, 20f, 0f, 0f, 0f)
        //百分比
        LayoutUtil.initTs(findViewById(R.id.tv_progress), 40)
        //进度条
        LayoutUtil.initLinView(findViewById(R.id.pb_downloadProgress), 0f, 54f, 0f, 98f, 0f, 98f)
        //按钮
        LayoutUtil.initLinWH(findViewById(R.id.tv_confirm), 310f, 106f)
        LayoutUtil.initLinView(findViewById(R.id.tv_cancel), 310f, 106f, 50f, 0f, 0f, 0f)
        LayoutUtil.initTs(findViewById(R.id.tv_cancel), 50)
        LayoutUtil.initTs(findViewById(R.id.tv_confirm), 50)
        //获取Zip地址
        presenter?.getZipAddress()
        //取消
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Also works while the unzip is running: the dialog is dismissed, so the handler
                // then drops the unzip result.
                DownloadManagerPao.cancelById(taskId, true)
                if (callback != null) {
                    callback!!.fail()
                }
                dismiss()
            }
        })
        //确认
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // startDownload hides this button and onFailed shows it again, so in use it acts
                // as a retry.
                startDownload()
            }
        })
    }

    /**
     * Storing the bean before starting is what lets a retry from confirm rebuild the same URL.
     */
    override fun success(videoBean: VideoZipBean) {
        this.videoZipBean = videoBean
        startDownload()
    }

    /**
     * Failures and loading state from the address lookup are not shown in the dialog.
     */
    override fun showResultFail(msg: String) {
    }

    override fun showLoding() {
    }

    override fun createPresenter(): DownloadPresenter {
        return DownloadPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_download
    }
}
