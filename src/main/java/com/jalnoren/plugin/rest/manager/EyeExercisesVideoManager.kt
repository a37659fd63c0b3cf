/*
 * Fetches the eye-exercise video list, downloads the first entry's video into the eye video
 * directory under its update_time, and records that name as the current video. requestVideoData
 * leads to downloadVideo, which calls setVideoName only once the file exists or the download
 * completes. videoPath reads the name back and resolves it to the file. The saved name is shared
 * state between setVideoName and videoName, and both pick KeyChainUtil or SpUtil by
 * App.writeSDCard.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.api.RestManage
import com.jalnoren.plugin.rest.bean.EyeExercisesVideoBean
import com.jalnoren.plugin.rest.util.FileUtils
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.io.File

/**
 * Describe： 眼保健操视频获取
 */
object EyeExercisesVideoManager {

    /**
     * 获取视频名称
     */
    private val videoName: String
        get() {
            // The store is chosen by App.writeSDCard, the same switch setVideoName uses for this
            // key; before anything is saved the name is empty.
            val name = if (App.writeSDCard) {
                KeyChainUtil.get().getKeyChain("EYE_VIDEO_NAME", "")
            } else {
                SpUtil.getString("EYE_VIDEO_NAME", "")
            }
            return name
        }

    /**
     * 获取视频路径
     */
    val videoPath: String
        get() {
            val name = videoName
            // A saved name N maps to getEyeVideoDir() + N + ".mp4"; if that file is absent,
            // including when no name was saved yet, the result is an empty string.
            val item = File(FileUtils.getEyeVideoDir() + name + ".mp4")
            return if (item.exists()) item.absolutePath else ""
        }

    /**
     * 请求视频数据
     */
    fun requestVideoData() {
        // No observeOn is applied, so both callbacks stay on the thread the request emits from.
        RestManage.get().getEyeExercisesVideo(UrlUtil.getEyeExercisesVideoUrl())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BBResponseObserver<BaseRespBean<List<EyeExercisesVideoBean>>>() {
                override fun onFail(t: Response<BaseRespBean<List<EyeExercisesVideoBean>>>?, e: Throwable) {
                    super.onFail(t, e)
                    BBLogUtil.e("getEyeExercisesVideoData onFailure " + e.message)
                }


                override fun onNext(response: Response<BaseRespBean<List<EyeExercisesVideoBean>>>) {
                    super.onNext(response)
                    BBLogUtil.e("getEyeExercisesVideoData onResponse")
                    try {
                        // Only the first list entry is used. A null body, an unsuccessful flag or
                        // an empty list does nothing, so any previously saved name stays current.
                        if (response.body() != null
                            && response.body()!!.isSuccess
                            && response.body()!!.data != null
                            && !response.body()!!.data.isEmpty()
                        ) {
                            val bean = response.body()!!.data[0]
                            downloadVideo(
                                bean.video_url,
                                bean.update_time
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })

    }

    /**
     * 下载视频，并保存视频名称
     */
    fun downloadVideo(url: String, name: String) {
        BBLogUtil.e("downloadVideo url:$url name:$name")
        val videoItem = File(FileUtils.getEyeVideoDir() + name + ".mp4")
        // A file already present under this name counts as downloaded, so it is only re-registered
        // as current and no request is made.
        if (videoItem.exists()) {
            setVideoName(name)
            BBLogUtil.e("眼保健操视频已存在")
            return
        }
        //下载视频
        val downloadInfo = DownloadManager.get().getDownloadInfo(url, null, name, FileUtils.getEyeVideoDir())
        DownloadManager.get().singleDownload(downloadInfo,
            object : DownloadManager.DownloadListener {
                override fun doDownload(info: DownloadInfo?) {
                    // state 5: download completed
                    if (info!!.state == 5) {
                        // The name is saved only after completion, so videoPath keeps resolving
                        // the previous video, or empty, while a download runs.
                        setVideoName(name)
                    }
                }
            })
    }

    /**
     * 设置视频名称
     */
    private fun setVideoName(name: String) {
        if (App.writeSDCard) {
            BBLogUtil.e("setEyeVideoName KeyChainUtil $name")
            KeyChainUtil.get().setKeyChain("EYE_VIDEO_NAME", name)
        } else {
            BBLogUtil.e("setEyeVideoName SpUtil $name")
            SpUtil.putString("EYE_VIDEO_NAME", name)
        }
    }
}
