/*
 * Fetches a list of interstitial ad entries, keeps it consistent with a JSON copy in SpUtil and a
 * per-app file cache, and prepares one entry at a time for display. The first loadAd call sets
 * requesting, stores the callback and starts requestData; the response goes through handleSaveData
 * into adList, and loadCurrent walks it from currentIndex. For each entry that is not skipped,
 * loadCurrent downloads the icon and then the image. All state lives in this singleton
 * (requesting, callback, currentIndex, adList) and is changed both by the network observer and by
 * the download callbacks. Later loadAd calls report success or resume loading rather than
 * requesting again.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.content.Intent
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDataBean
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.dl.BBInterstitialApiManager
import com.jalnoren.plugin.babybusinterstitial.dl.BBInterstitialService
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import retrofit2.Response

/**
 * JalnorenInterstitial 管理类。
 *
 * 作用：
 * 1. 请求插屏广告数据
 * 2. 缓存广告素材
 * 3. 控制当前播放状态
 * 4. 启动展示页
 *
 * 对外提供能力：
 * - onAdClick()
 * - incrementIndex()
 * - getCurrentBean()
 */
object JalnorenInterstitialManager {

    /** 日志TAG。 */
    const val TAG = "JalnorenInterstitial"

    /** 广告数据缓存key。 */
    private const val SP_KEY_AD_DATA = "PLUGIN_JALNOREN_INTERSTITIAL_JSON_AD_DATA"

    /** 广告数据缓存路径。 */
    private val cachePath = C.Path.SELF_PATH + "/JalnorenInterstitial/"

    /** 当前是否正在请求中。 */
    private var requesting = false

    /** 插屏广告事件回调。 */
    private var callback: IInterstitialCallback? = null

    /** 当前播放指针（插屏数据列表的当前索引）。 */
    private var currentIndex = 0

    /** 广告数据列表。 */
    private var adList: ArrayList<InterstitialDetailBean>? = null

    /**
     * 请求插屏数据。
     */
    private fun requestData() {
        // Only subscribeOn(Schedulers.io()) is set here, so the observer callbacks are not moved
        // to another thread in this method. The literal "3" is passed as ad_type, the same value
        // that the GoogleAdPao calls below receive.
        val apiManager: BBInterstitialService = BBInterstitialApiManager.getService()
        apiManager.requestAdData(UrlUtil.getUrl4Json(), "3").subscribeOn(Schedulers.io())
            .subscribe(object : BBResponseObserver<String>() {
                // On a failed request requesting is cleared, so the next loadAd call starts a
                // fresh request instead of resuming the old list.
                override fun onFail(t: Response<String>?, e: Throwable) {
                    super.onFail(t, e)
                    BBLogUtil.e(TAG, e.message)
                    callback?.loadFailure(TAG, e.message)
                    requesting = false
                }

                // A body is accepted only when it parses to isSuccess with non-null data.
                // Otherwise the saved JSON and the cache directory are wiped and loadFailure
                // reports "no data".
                override fun onNext(response: Response<String>) {
                    super.onNext(response)
                    //请求数据成功
                    if (!TextUtils.isEmpty(response.body())) {
                        //数据转换
                        val type = RequestDataTypeToken().type
                        // Gson needs the TypeToken subclass to keep the generic
                        // BaseRespBean<InterstitialDataBean> type for deserialisation.
                        val baseRespBean = Gson().fromJson<BaseRespBean<InterstitialDataBean>>(response.body(), type)
                        //确认成功
                        if (baseRespBean.isSuccess && baseRespBean.data != null) {
                            //处理数据
                            GoogleAdPao.onHandlerGoogleData(Gson().toJson(baseRespBean.data))
                            //组装数据
                            val detailList = ArrayList<InterstitialDetailBean>()
                            (baseRespBean.data as InterstitialDataBean).media?.let { detailList.addAll(it) }
                            (baseRespBean.data as InterstitialDataBean).recommend?.let { detailList.addAll(it) }
                            //存储数据
                            handleSaveData(detailList)
                        } else {
                            //失败则删除数据
                            clearAll()
                            // The list is handed to handleSaveData with media entries first and
                            // recommend entries after, so currentIndex counts media items before
                            // recommend items.
                            requesting = false
                            callback?.loadFailure(TAG, "no data")
                        }
                    } else if (response.body() != null) {
                        // A null body has already gone to onFail through super.onNext.
                        requesting = false
                        // An empty but non-null body is reported separately as "empty body" and
                        // leaves adList unchanged.
                        callback?.loadFailure(TAG, "empty body")
                    }
                }
            })

    }

    /**
     * 保存数据到 [SpUtil]。
     */
    private fun saveToPrefs() {
        // Serialises the whole current adList, so it must run after adList has been assigned, as
        // handleSaveData does.
        val json = Gson().toJson(adList)
        SpUtil.putString(SP_KEY_AD_DATA, json)
    }

    /**
     * 当前数据存在且应用未安装或为推送时，回调展示事件并启动展示页。
     */
    fun showIfReady() {
        // An entry is shown when its app is not installed, or when isPush is "1" even if the app
        // is installed. For example, an installed app with isPush "0" is not shown and no show
        // callback is sent.
        val data = getCurrentBean()
        if (data != null) {
            if (!ApkUtil.isInstalled(data.appKey) || TextUtils.equals(data.isPush, "1")) {
                callback?.sendShowCb(TAG, "")
                UIUtil.startActivityForResult(Intent(App.get(), JalnorenInterstitialActivity::class.java))
            }
        }
    }

    /**
     * 判断当前待播放的数据和资源是否就绪。
     */
    fun isCurrentRead(): Boolean {
        // Returns false when there is no current entry, for example when currentIndex has run past
        // the end of the list.
        val data = getCurrentBean()
        if (data != null) {
            return data.isRead
        }
        return false
    }

    /**
     * 指针+1（index++）。
     */
    fun incrementIndex() {
        // Only moves the pointer and starts no download. The next loadAd call, while requesting is
        // still true, calls loadCurrent if the new entry is not ready.
        currentIndex++
    }

    /**
     * 从指针开始，继续下载。
     *
     * 指针超出列表时，回到第一个已就绪的项目，并重置已就绪项目的状态。
     */
    private fun loadCurrent() {
        // Does nothing when adList is null or empty. Entries that hit the upper limit or pass
        // isAvailable are skipped through advanceAndLoad. Any other entry starts the
        // icon-then-image download chain.
        adList?.let {
            if (it.isNotEmpty()) {
                if (currentIndex < it.size) {
                    //当前 index 范围内，可以继续顺序轮播
                    if (it[currentIndex].isUpperLimit || isAvailable(it[currentIndex])) {
                        advanceAndLoad()
                    } else {
                        //下载
                        downloadIcon(it[currentIndex])
                    }
                } else {
                    //遍历列表，看是否有可以继续轮播的项目
                    var preIndex = -1
                    // Once the pointer has passed the end, the first entry marked isRead becomes
                    // the new pointer and every ready entry is reset. For example, with entries 1
                    // and 3 ready in a list of 4, currentIndex becomes 1.
                    for (i in it.indices) {
                        //已就绪的项目
                        if (it[i].isRead) {
                            if (preIndex == -1) {
                                preIndex = i
                            }
                            it[i].reset()
                        }
                    }
                    // When no entry is ready, the pointer returns to 0 and loadFailure reports
                    // that all image downloads failed.
                    if (preIndex == -1) {
                        //没有可播放的，指针归零
                        currentIndex = 0
                        BBLogUtil.ad("$TAG 所有图片下载失败")
                        callback?.loadFailure(TAG, "所有图片下载失败")
                    } else {
                        //有可播放的项目，交给后续的轮播
                        currentIndex = preIndex
                    }
                }
            }
        }
    }

    /**
     * 顺延，index++，然后继续加载。
     */
    private fun advanceAndLoad() {
        // Skipping several entries in a row recurses once per skipped entry until an entry needs a
        // download or the list is exhausted.
        currentIndex++
        loadCurrent()
    }

    /**
     * 获取 [cachePath]。
     */
    fun getCachePath() = cachePath

    /**
     * 获取 [adList] 中当前指针 [currentIndex] 对应的对象。
     */
    fun getCurrentBean(): InterstitialDetailBean? {
        // Returns null for a null or empty list, or when currentIndex >= size. For example, with
        // size 3 and index 3 it returns null.
        adList?.let {
            if (it.isNotEmpty() && currentIndex < it.size) {
                return it[currentIndex]
            }
        }
        return null
    }

    /**
     * 下载当前数据的图片资源。
     */
    private fun downloadImage(data: InterstitialDetailBean) {
        // The local file path is the app's sequence directory plus the file name of the remote
        // image, and the download URL is the resource base URL plus that same remote path. When
        // the file already exists, the entry is marked ready and loadCurrent is not called again.
        val seqPathTemp = GoogleAdPao.getSeqPath(data.appKey)
        val remoteImageTemp = GoogleAdPao.getImage(data.appKey, "3")
        val localImagePathTemp = seqPathTemp + File.separator +
                StringUtil.getFileName(remoteImageTemp)
        val url4ResourceUrl = UrlUtil.getUrl4ResourceUrl()
        val fullRemoteImageUrl = url4ResourceUrl + remoteImageTemp
        if (!BBFileUtil.checkFile(localImagePathTemp)) {
            //开始下载
            DownloadManagerPao.startSimpleDownload(fullRemoteImageUrl, localImagePathTemp, false,
                DownloadImageResCallback(fullRemoteImageUrl, data, seqPathTemp, remoteImageTemp))
        } else {
            //文件已存在
            data.isRead = true
        }
    }

    /**
     * 加载广告数据并启动展示流程。
     */
    fun loadAd(callback: IInterstitialCallback?) {
        // If a request has already been made, the passed callback is ignored and this.callback,
        // stored by the first call, receives loadSuccess.
        val data = getCurrentBean()
        if (requesting) {
            if (isCurrentRead()) {
                this.callback?.loadSuccess(TAG, "")
            } else {
                loadCurrent()
            }
        } else {
            // The vertical-screen check runs only on the path that would start a new request.
            if (App.get().isScreenVertical) {
                //不支持竖屏目前
                callback?.loadFailure("TAG", "unsupported")
                return
            }
            //设置状态
            this.requesting = true
            //缓存回调
            this.callback = callback
            //用户行为埋点
            callback?.sendUmAdKey(TAG, "正常")
            // 初始化黑名单
            BlacklistManager.instance.load()
            // 加载数据
            requestData()
        }
    }

    /**
     * 点击广告后的处理逻辑。
     */
    fun onAdClick(appKey: String, extra: String, seqId: String) {
        // trackStart here and trackEnd in onAdClose bracket one ad interaction. The extra event is
        // sent only when seqId is non-empty.
        AiolosAnalyticsManager.instance.trackStart()
        callback?.sendClickCb(TAG, extra)
        val openAppBean = OpenAppBean(appKey)
        openAppBean.googleUTM = "插屏广告"
        MarketUtil.openRecommendApp(openAppBean)
        if (!TextUtils.isEmpty(seqId)) {
            AiolosAnalyticsManager.instance.trackEvent("JE5033AA0_CBD6_F936_1F01_6D47907E6AD7", appKey, seqId)
        }
    }

    /**
     * 预加载指定数据的图片资源。
     */
    fun preload(data: InterstitialDetailBean) {
        // The sequence is updated and preloaded before the sequence path and image are read.
        // isRead is set to false before the download starts, so isCurrentRead reports not ready
        // while the file is still missing.
        val key = data.appKey
        GoogleAdPao.updateSeq(key, "3")
        GoogleAdPao.preLoad("3", key)
        val seqPathTemp = GoogleAdPao.getSeqPath(key)
        val remoteImageTemp = GoogleAdPao.getImage(key, "3")
        val localImagePathTemp = seqPathTemp + File.separator + StringUtil.getFileName(remoteImageTemp)
        val url4ResourceUrl = UrlUtil.getUrl4ResourceUrl()
        val fullRemoteImageUrl = url4ResourceUrl + remoteImageTemp
        if (!BBFileUtil.checkFile(localImagePathTemp)) {
            data.isRead = false
            //开始下载
            DownloadManagerPao.startSimpleDownload(fullRemoteImageUrl, localImagePathTemp, false,
                PreloadCallback(data, seqPathTemp, remoteImageTemp))
        } else {
            //文件已存在
            data.isRead = true
        }
    }

    /**
     * 广告关闭后的统计回调。
     */
    fun onAdClose(extra: String) {
        // Sends the close callback to the callback stored by the first loadAd call.
        AiolosAnalyticsManager.instance.trackEnd()
        callback?.sendCloseCb(TAG, extra)
    }

    /**
     * 处理广告数据持久化。
     *
     * @param curData 当前广告插屏数据。
     */
    private fun handleSaveData(curData: ArrayList<InterstitialDetailBean>) {
        // Worked case: the saved list holds A(t1) and B(t1), and the new list holds A(t1) and
        // C(t2). A matches, takes its local state through cloneSaveData and is removed from
        // savedList. B is left over, so it is reset and its folder under cachePath is deleted. The
        // JSON is rewritten only when nothing was saved before or when some appKey's updatetime
        // differs.
        var isNeedSave = false
        val json = SpUtil.getString(SP_KEY_AD_DATA, "")
        if (TextUtils.isEmpty(json)) {
            //清空，如果没有历史数据，那么清空文件夹
            BBFileUtil.removeDirectory(cachePath)
            isNeedSave = true
        } else {
            //有缓存
            val type = SaveDataTypeToken().type
            val savedList = Gson().fromJson<ArrayList<InterstitialDetailBean>>(json, type)
            //遍历update列表
            for (cur in curData) {
                var matched: InterstitialDetailBean? = null
                //判断savedList，有无相同App对象
                for (saved in savedList) {
                    if (cur.appKey == saved.appKey) {
                        if (cur.updatetime == saved.updatetime) {
                            //updateTime相同，将本地缓存同步给当前对象，并标记
                            cur.cloneSaveData(saved)
                            matched = saved
                        } else {
                            //updateTime发生变化，需要重新保存
                            isNeedSave = true
                        }
                        break
                    }
                }
                //匹配上的从待删除列表中移除
                matched?.let { savedList.remove(it) }
            }
            //遍历剩余的旧数据
            for (saved in savedList) {
                //重置并删除对应文件夹
                saved.reset()
                BBFileUtil.removeDirectory(cachePath + saved.appKey + "/")
            }
        }
        this.adList = curData
        if (isNeedSave) {
            saveToPrefs()
        }
        loadCurrent()
    }

    /**
     * 清理数据。
     */
    private fun clearAll() {
        // Clears the stored JSON but leaves adList as it is. Because the JSON is now empty, the
        // next handleSaveData call wipes the whole cache directory again.
        BBFileUtil.removeDirectory(cachePath)
        SpUtil.putString(SP_KEY_AD_DATA, "")
    }

    /**
     * 判断插屏列表数据是否可用。
     *
     * @param data 当前数据。
     * @return Boolean 是否可用。
     */
    private fun isAvailable(data: InterstitialDetailBean): Boolean {
        // True only for an installed app that is either not a push entry or is this app's own
        // package. Such entries are skipped by loadCurrent.
        return ApkUtil.isInstalled(data.appKey) && (!TextUtils.equals(data.isPush, "1") || TextUtils.equals(data.appKey, App.get().packName))
    }

    /**
     * 下载图标。
     */
    private fun downloadIcon(data: InterstitialDetailBean) {
        // Resolves the icon in the same sequence directory as the image. A cached icon moves
        // straight on to the image step.
        val localRequestIcon = GoogleAdPao.getSeqPath(data.appKey) + File.separator + StringUtil.getFileName(data.iconUrl)
        val fullIconUrl = UrlUtil.getUrl4ResourceUrl() + data.iconUrl
        if (!BBFileUtil.checkFile(localRequestIcon)) {
            //开始下载
            DownloadManagerPao.startSimpleDownload(fullIconUrl, localRequestIcon, false,
                DownloadIconResCallback(fullIconUrl, data))
        } else {
            //文件已存在
            downloadImage(data)
        }
    }

    // region 内部类型

    private class RequestDataTypeToken : TypeToken<BaseRespBean<InterstitialDataBean>>()

    /**
     * These TypeToken subclasses keep the generic types that Gson needs for the response and for
     * the stored list.
     */
    private class SaveDataTypeToken : TypeToken<ArrayList<InterstitialDetailBean>>()

    // endregion

    // region 闭包内部类

    /**
     * 预加载。
     */
    private class PreloadCallback(val data: InterstitialDetailBean, val seqPath: String, val image: String) : DownloadCallback {
        /**
         * Preload results only set the isRead flag and never move the pointer.
         */
        override fun onSuccess(file: File) {
            data.isRead = true
        }

        override fun onProgress(current: Long, total: Long) {
        }

        override fun onFailure(e: BBException) {
            data.isRead = false
        }
    }

    // endregion

    // region 闭包内部类

    /**
     * 下载图标资源回调处理类。
     */
    private class DownloadIconResCallback(val iconRemoteUrl: String, val data: InterstitialDetailBean) : DownloadCallback {
        /**
         * A successful icon download continues to the image step for the same entry.
         */
        override fun onSuccess(file: File) {
            downloadImage(data)
        }

        override fun onProgress(current: Long, total: Long) {}
        /**
         * If the icon fails, that entry is skipped and loading moves on to the next one.
         */
        override fun onFailure(e: BBException) {
            //下载失败，顺延到下一个
            advanceAndLoad()
        }

    }

    // endregion

    // region 闭包内部类

    /**
     * 下载图片资源回调处理类。
     */
    private class DownloadImageResCallback(val remoteUrl: String, val data: InterstitialDetailBean, val seqPath: String, val image: String) : DownloadCallback {
        /**
         * After the image is saved, loadCurrent runs again on the same index. It finds both files
         * on disk and ends with the entry marked ready.
         */
        override fun onSuccess(file: File) {
            data.isRead = true
            loadCurrent()
        }

        override fun onProgress(current: Long, total: Long) {
        }

        /**
         * If the image fails, the entry is skipped exactly as on an icon failure.
         */
        override fun onFailure(e: BBException) {
            //下载失败，顺延到下一个
            advanceAndLoad()
        }

    }

    // endregion

}
