/*
 * Fetches the rest-page customization once per process and takes the first RestBean. Its image is
 * loaded and saved as a PNG at bgImagePath, and its audio is downloaded into the resources
 * directory under its own name and extension. The bean is backed up as JSON under
 * CUSTOM_REST_DATA, and the backup is cleared when no entry comes back. App.writeSDCard chooses
 * both the storage backend and the resource directory. downloadAudio builds local file names with
 * getFileName and getFileExtension.
 */
package com.jalnoren.plugin.rest.manager

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rest.api.RestManage
import com.jalnoren.plugin.rest.bean.RestBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.utils.HandlerUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Describe： 健康页面定制化管理器
 */
object RestCustomManager {

    /**
     * Set before the request starts and never cleared, so at most one request is sent per process,
     * even if it fails.
     */
    private var requested = false
    /**
     * bgImagePath is rebuilt from this on every read, so changing it redirects both where the
     * image is saved and where it is later found.
     */
    var bgImageName: String = "customRestBg.png"

    /**
     * 请求休息数据
     */
    fun requestRestData() {
        BBLogUtil.e("initRestData isRequest $requested")
        if (requested) {
            return
        }
        requested = true
        RestManage.get().getRest(UrlUtil.getRestUrl())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BBResponseObserver<BaseRespBean<List<RestBean>>>() {
                override fun onFail(t: Response<BaseRespBean<List<RestBean>>>?, e: Throwable) {
                    super.onFail(t, e)
                    BBLogUtil.e("initRestData onFailure " + e.message)
                }


                override fun onNext(response: Response<BaseRespBean<List<RestBean>>>) {
                    super.onNext(response)
                    BBLogUtil.e("initRestData onResponse")

                    var bean: RestBean? = null
                    try {
                        if (response.body() != null
                            && response.body()!!.isSuccess
                            && response.body()!!.data != null
                            && !response.body()!!.data.isEmpty()
                        ) {
                            // The image and audio downloads are started before the JSON backup is
                            // written.
                            bean = response.body()!!.data[0]
                            if (bean != null) {
                                //下载自定义内容到本地
                                downloadIcon(bean.image)
                                downloadAudio(bean.audio)

                                //将获取的网络数据备份
                                if (App.writeSDCard) {
                                    KeyChainUtil.get().setKeyChain("CUSTOM_REST_DATA", Gson().toJson(bean))
                                } else {
                                    SpUtil.putString("CUSTOM_REST_DATA", Gson().toJson(bean))
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // If no usable entry arrived, the backup is cleared so older customization is
                    // not kept. If an exception is thrown after bean was assigned, the backup is
                    // neither written nor cleared.
                    if (bean == null) {
                        if (App.writeSDCard) {
                            KeyChainUtil.get().setKeyChain("CUSTOM_REST_DATA", "")
                        } else {
                            SpUtil.putString("CUSTOM_REST_DATA", "")
                        }
                    }
                }
            })
    }

    /**
     * 下载图片
     */
    fun downloadIcon(img: String) {
        if (TextUtils.isEmpty(img)) return
        // The image load is handed to HandlerUtil.post rather than started on the request
        // callback's thread.
        HandlerUtil.post(object : Runnable {
            override fun run() {
                val url = UrlUtil.getUrl4ResourceUrl() + img
                ImageLoaderManager.getInstance().loadBitmap(App.get(), url, object : BitmapLoaderListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        // Every success overwrites the same file, so a newer image replaces the
                        // old background. Load errors leave the old file in place.
                        saveBitmap(bitmap, bgImagePath)
                    }

                    override fun onError() {

                    }
                })
            }
        })

    }

    /**
     * 读取文件扩展
     */
    fun getFileExtension(audio: String): String {
        var base: String = audio
        try {
            val list = base.split("/")
            // For example, "res/audio/rain.mp3" has last segment "rain.mp3", part [1] "mp3", and
            // gives ".mp3". Input without a dot throws on index 1; the exception is swallowed and
            // the whole input is returned unchanged.
            base = list[list.size - 1].split(".")[1]
            base = ".$base"
        } catch (e: Exception) {
        }

        return base
    }

    /**
     * 保存图片到本地
     */
    fun saveBitmap(mBitmap: Bitmap, path: String): String? {
        val file: File
        try {
            file = File(path)
            if (!file.exists()) {
                // Parent directories are created first, because createNewFile fails when they are
                // missing.
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val out = FileOutputStream(file)
            // The method returns the file's absolute path on success and null on any IOException.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return file.absolutePath
    }

    /**
     * 获取背景图保存路径
     */
    val bgImagePath: String
        get() = if (App.writeSDCard) {
            "${C.Path.REST_RESOURCES_PATH}/$bgImageName"
        } else {
            "${C.Path.SELF_REST_RESOURCES_PATH}/$bgImageName"
        }


    /**
     * 读取文件名称
     */
    fun getFileName(audio: String): String {
        var base: String = audio
        try {
            val list = base.split("/")
            // For example, "res/audio/rain.mp3" yields "rain", the text before the first dot of
            // the last segment. Input with no '/' is treated as a single segment.
            base = list[list.size - 1].split(".")[0]
        } catch (e: Exception) {
        }

        return base
    }

    /**
     * 下载音乐
     */
    fun downloadAudio(audio: String) {
        if (TextUtils.isEmpty(audio)) return
        try {
            val name = getFileName(audio)
            val format = getFileExtension(audio)
            val filePath = if (App.writeSDCard)
                C.Path.REST_RESOURCES_PATH
            else
                C.Path.SELF_REST_RESOURCES_PATH
            // The check uses the same directory, name and extension later passed to
            // getDownloadInfo, so audio saved earlier is not fetched again.
            val fileItem = File("$filePath/$name$format")
            if (fileItem.exists()) return

            // Any exception while building or starting the download is swallowed, so bad audio
            // input only means no download.
            DownloadManager.get().singleDownload(DownloadManager.get() // 单文件下载
                .getDownloadInfo(UrlUtil.getUrl4ResourceUrl() + audio, format, name, // 根据文件名区分下载文件
                    filePath), // 指定文件要存放的目录
                DownloadAudioListener) // 不要处理文件

        } catch (e: Exception) {
        }

    }

    private object DownloadAudioListener : DownloadManager.DownloadListener {
        /**
         * On completion it only logs an empty line; nothing else is recorded.
         */
        override fun doDownload(info: DownloadInfo?) {
            // state 5: download completed
            if (info!!.state == 5) {
                BBLogUtil.e("")
            }
        }
    }
}
