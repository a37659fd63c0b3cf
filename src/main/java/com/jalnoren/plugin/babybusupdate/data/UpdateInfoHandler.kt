/*
 * Fetches force-update data from the server, caches it in shared preferences with an optional
 * promotional image saved to a local folder, and acts when the user taps the update prompt. A
 * request goes from checkForceUpdate through postUpdateInfo, runs on an io thread, and passes its
 * first returned entry to handleUpdateInfo; needsUpdate compares that entry with the cached JSON
 * before downloadImage and the save methods write it. Later, hasUpdate rebuilds the in-memory
 * updateData from the cache, which isForceUpdate, getUpdateImage and clickUpdate then read. No
 * network, a failed request or an empty reply clears the preferences, the folder and updateData.
 */
package com.jalnoren.plugin.babybusupdate.data

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.bean.BaseDownloadInfo
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IOpenRecommendAppListener
import com.jalnoren.listeners.DownloadListener
import com.jalnoren.plugin.babybusupdate.bean.UpdateDataBean
import com.jalnoren.plugin.babybusupdate.bean.UpdateInfoBean
import com.jalnoren.plugin.babybusupdate.common.AnalyticsHelper
import com.jalnoren.plugin.babybusupdate.dl.BBUpdateManager
import com.jalnoren.plugin.babybusupdate.dl.BBUpdateService
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UrlUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import retrofit2.Response

/**
 * desc   :更新业务逻辑
 */
object UpdateInfoHandler {

    private const val logTag = "PluginJalnorenUpdate"
    private const val updateDataKey = "PLUGINBABYBUSUPDATE_UPDATEDATA"
    private const val fileAgeTimeKey = "PLUGINBABYBUSUPDATE_FILESAGETIME"
    /**
     * Stored under fileAgeTimeKey when no folder time is recorded; getFileModifiedTime returns
     * only digits or an empty string, so isImageChanged reports a change for any entry with an
     * image saved with this marker.
     */
    private const val emptyMarker = "EMPTY" //代表文件时间为空哨兵
    /**
     * clearUpdateCache deletes this whole directory, including every downloaded image folder.
     */
    private val updateDir:String = C.Path.SELF_PATH + "/babybusupdate/"

    /**
     * Assigned only in hasUpdate from the cached JSON and reset in clearUpdateCache; the network
     * path writes preferences only, so this stays null until hasUpdate runs.
     */
    private var updateData:UpdateDataBean? = null //更新数据
    /**
     * Written by the download listener in clickUpdate and read through getClickState.
     */
    private var clickState = STATE_NONE //点击后当前状态
    private var lastClickTime = 0L //上次点击时间
    private const val STATE_NONE = 0
    private const val STATE_DOWNLOADING = 1
    private const val STATE_HANDLED = 2

    /**
     * 强制更新开关是否打开
     */
    val isForceUpdate: Boolean
        get() = if (updateData != null) updateData!!.isForce else false

    /**
     * 请求服务端更新接口（只用于强制更新）
     */
    fun checkForceUpdate() {
        // postUpdateInfo is the only request path, so this endpoint feeds all cached data.
        val url = (UrlUtil.getURL4JalnorenManager() + "v4/get_force_update")
        postUpdateInfo(url)
    }

    /**
     * 请求更新接口
     */
    private fun postUpdateInfo(url:String) {
        // With no network the cache is wiped, so hasUpdate returns false until a later successful
        // response.
        if (!NetUtil.isNetActive()) {
            clearUpdateCache()
            return
        }
        //应用信息
        val appKey = App.get().getPackageName()
        val versionCode = App.get().versionCode.toString()
        val channel = App.get().channel
        //接口请求
        val updateService : BBUpdateService? = BBUpdateManager.service
        // A null service yields a null observable, and the safe-call chain then makes no request
        // at all.
        val observer : Observable<Response<UpdateInfoBean>>? = updateService?.postUpdateInfo(url, "2", appKey, versionCode, channel)
        observer
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : BBResponseObserver<UpdateInfoBean>() {
                override fun onSuccess(data: UpdateInfoBean) {
                    super.onSuccess(data)
                    // Only status "1" with a non-empty list counts; only the first entry is used,
                    // and every other outcome clears the cache.
                    if ("1" == data.status) {
                        val dataList = data.data
                        if (dataList != null && !dataList.isEmpty()) {
                            handleUpdateInfo(dataList[0])
                            return
                        }
                    }
                    clearUpdateCache()
                }

                public override fun onFail(
                    response:Response<UpdateInfoBean>?,
                    e:Throwable,
                ) {
                    super.onFail(response, e)
                    BBLogUtil.e(logTag, e.message)
                    clearUpdateCache()
                }
            })
    }

    /**
     * 处理接口返回对象
     */
    private fun handleUpdateInfo(updateData:UpdateDataBean) {
        BBLogUtil.e(logTag, updateData.isUpdate.toString())
        if (updateData.isUpdate) {
            // When needsUpdate is false the existing cache and image folder stay untouched.
            if (!needsUpdate(updateData)) return //不需要更新
            if (!TextUtils.isEmpty(updateData.image)) {
                // downloadImage sets folderPath and rewrites image to the local file path before
                // the save below, so the saved JSON points at the local file.
                downloadImage(updateData) //文件下载
            }
            // Runs right after the download starts, storing the folder time as it is at that
            // moment (empty string if the folder is absent); onCompleted or onFailed saves again
            // later.
            saveUpdateDataWithFileTime(updateData) //数据保存
        } else {
            clearUpdateCache()
        }
    }

    /**
     * 是否需要更新
     */
    private fun needsUpdate(newData:UpdateDataBean):Boolean {
        val oldDataJsonString = getCachedUpdateData()
        if (!TextUtils.isEmpty(oldDataJsonString)) {
            val oldData = Gson().fromJson(oldDataJsonString, UpdateDataBean::class.java)
            // Skip only if the cached entry is the same update and either has no image or its
            // folder time still matches. Example: stored time 500 with folder time 500 gives
            // false, but a deleted folder gives an empty time, which differs, so the update is
            // processed again.
            if (oldData != null && isSameUpdate(newData, oldData)) {
                if (TextUtils.isEmpty(oldData.image) || !isImageChanged(
                        oldData
                    )
                ) return false
            }
        }
        return true
    }

    /**
     * 是否有更新
     */
    fun hasUpdate(): Boolean {
        // On first call the cache decides: an entry with no image or an unchanged folder time is
        // loaded and reported as an update, without checking its isUpdate flag.
        if (updateData == null) {
            val oldDataJsonString = getCachedUpdateData()
            if (!TextUtils.isEmpty(oldDataJsonString)) {
                val oldData = Gson().fromJson(oldDataJsonString, UpdateDataBean::class.java)
                if (oldData != null && (TextUtils.isEmpty(oldData.image) || !isImageChanged(
                        oldData
                    ))
                ) {
                    updateData = oldData
                    return true
                }
            }
            return false
        } else {
            // Once loaded, the answer comes from the in-memory flag and the cache is not read
            // again.
            return updateData!!.isUpdate
        }
    }

    /**
     * 缓存重置
     */
    private fun clearUpdateCache() {
        SpUtil.putString(updateDataKey, "")
        SpUtil.putString(fileAgeTimeKey, "")
        BBFileUtil.removeDirectory(updateDir)
        updateData = null
    }

    /**
     * 下载图片
     */
    private fun downloadImage(pUpdateData:UpdateDataBean) {
        //下载地址与本地地址
        val downloadUrl =(UrlUtil.getUrl4ResourceUrl() + pUpdateData.image)
        // The folder is named from the image name without its extension and the file keeps its
        // full name; image is overwritten so later readers open the local copy, not the server
        // path.
        val folderPath =(updateDir + StringUtil.getFileNameWithOutExtension(pUpdateData.image))
        pUpdateData.folderPath = folderPath
        val filePath = (folderPath + "/" + StringUtil.getFileName(pUpdateData.image))
        pUpdateData.image = filePath
        //下载任务
        DownloadManagerPao.startSimpleDownload(
            downloadUrl,
            filePath,
            false,
            object : DownloadListener {
                override fun onStart(downloadInfo:BaseDownloadInfo) {

                }

                override fun onDownloading(downloadInfo:BaseDownloadInfo) {

                }

                override fun onPause(downloadInfo:BaseDownloadInfo) {

                }

                override fun onCompleted(downloadInfo:BaseDownloadInfo) {
                    // The folder now exists, so a real modification time is stored and later
                    // checks can match it.
                    saveUpdateDataWithFileTime(pUpdateData)
                }

                override fun onFailed(downloadInfo:BaseDownloadInfo,errorCode:Int,message:String) {
                    // Storing the marker makes isImageChanged true, so the next check re-downloads
                    // and hasUpdate will not restore this entry.
                    saveUpdateDataNoFileTime(pUpdateData)
                }
            }
        )
    }

    /**
     * 缓存更新数据+文件有效时间
     */
    private fun saveUpdateDataWithFileTime(pUpdateData:UpdateDataBean) {
        SpUtil.putString(updateDataKey, Gson().toJson(pUpdateData))
        SpUtil.putString(
            fileAgeTimeKey,
            if (!TextUtils.isEmpty(pUpdateData.image) && !TextUtils.isEmpty(pUpdateData.folderPath))
                getFileModifiedTime(pUpdateData.folderPath)
            else
                emptyMarker
        )
    }

    /**
     * 缓存更新数据无有效时间
     */
    private fun saveUpdateDataNoFileTime(pUpdateData:UpdateDataBean) {
        SpUtil.putString(updateDataKey, Gson().toJson(pUpdateData))
        SpUtil.putString(fileAgeTimeKey, emptyMarker)
    }

    /**
     * 文件时间是否不一致
     */
    private fun isImageChanged(pUpdateData:UpdateDataBean):Boolean {
        // An empty stored value, as after clearUpdateCache, matches only a missing folder.
        return SpUtil.getString(fileAgeTimeKey, "") != getFileModifiedTime(pUpdateData.folderPath)
    }

    /**
     * 获取更新数据
     */
    private fun getCachedUpdateData():String = SpUtil.getString(updateDataKey, "")

    /**
     * 获取文件修改时间
     */
    private fun getFileModifiedTime(folderPath:String):String {
        val folder = File(folderPath)
        // Times are in whole seconds; a missing folder yields an empty string.
        return if (folder.exists()) (folder.lastModified() / 1000).toString() else ""
    }

    /**
     * 是否同一次更新
     */
    private fun isSameUpdate(newData:UpdateDataBean, oldData:UpdateDataBean):Boolean =
        newData.isUpdate == oldData.isUpdate &&
                newData.isForce == oldData.isForce &&
                newData.imageUpdateTime == oldData.imageUpdateTime &&
                oldData.appUrl == newData.appUrl

    /**
     * 获取更新数据的图片
     */
    fun getUpdateImage():Bitmap? {
        // Null until hasUpdate has loaded updateData, and null again if the file was removed.
        val filePath = updateData?.image
        return if (!TextUtils.isEmpty(filePath) && BBFileUtil.checkFile(filePath)) BitmapUtil.getBitmapFromPath(
            filePath
        ) else null
    }

    /**
     * 点击更新
     */
    fun clickUpdate() {
        // Requires hasUpdate to have populated updateData, since the !! throws otherwise; the bean
        // is built before the debounce check.
        val openAppBean = AnalyticsHelper.createOpenAppBean(updateData!!.appUrl)
        val clickTime = System.currentTimeMillis()
        // Taps within 1000 ms of the last accepted one are ignored, e.g. a second tap 400 ms later
        // does nothing.
        if (clickTime - lastClickTime < 1000) return
        lastClickTime = clickTime
        // An apk already on storage is installed directly, skipping market and download.
        if (ApkUtil.isDownloaded(openAppBean.appKey)) {
            ApkUtil.installApkInSDCard(openAppBean.appKey)
            return
        }
        if (BusinessMarketUtil.checkDownloadMarket()) {
            BusinessMarketUtil.openDownloadMarket(openAppBean.appKey)
        } else {
            // The listener records progress: download marks STATE_DOWNLOADING, most other outcomes
            // mark STATE_HANDLED, and the rest leave the state unchanged.
            DownloadManagerPao.downloadApkForSystem(openAppBean, object:IOpenRecommendAppListener {
                override fun isUseTraffic(openAppBean:OpenAppBean) {

                }

                override fun isStartToDownloadApkOrOpenMarket(openAppBean:OpenAppBean) {

                }

                override fun openGoogleMarket(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }

                override fun openMarket(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }

                override fun download(openAppBean:OpenAppBean) {
                    clickState = STATE_DOWNLOADING
                }

                override fun isNoNetActive(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }

                override fun downloadComplete(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }

                override fun install(openAppBean:OpenAppBean) {

                }

                override fun installLocalApp(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }

                override fun installComplete(openAppBean:OpenAppBean) {

                }

                override fun launchApp(openAppBean:OpenAppBean) {
                    clickState = STATE_HANDLED
                }
            })
        }
    }

    /**
     * 获取点击状态
     */
    fun getClickState():Int = clickState
}
