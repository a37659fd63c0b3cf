package com.jalnoren.plugin.rest.manager

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.plugin.rest.api.RestManage
import com.jalnoren.plugin.rest.bean.RecommendStoryBean
import com.jalnoren.plugin.rest.bean.StoryAppBean
import com.jalnoren.plugin.rest.bean.StoryAudioBean
import com.jalnoren.plugin.rest.util.UrlUtil
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SDCardUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import retrofit2.Response

/**
 * 描述：云控故事数据管理类
 */
object RecommendStoryManager {

    // 录音缓存目录
    var audioDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/resources/storyAudio/"

    // 图标缓存目录
    var appDir = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/resources/storyApp/"

    /**
     * 初始化推荐故事数据
     */
    fun initRecommendStoryData() {
        BBLogUtil.e("initRecommendStoryData")
        // Caching needs external storage, and the download is only started on WiFi and when the
        // server-side switch is on. If any check fails, the cached data and both indexes are left
        // unchanged.
        if (!App.writeSDCard) {
            return
        }
        if (!NetUtil.isWiFiActive()) {
            return
        }
        //故事接口云控
        if (!AdManagerPao.isRestStoryOpen()) {
            return
        }
        UmengAnalytics.get().sendEvent("9fd0627636a44c3e9a1e562fdae197d1")
        RestManage.get()
            .getRecommendStoryData(UrlUtil.recommendUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BaseRespBean<RecommendStoryBean>>() {

                override fun onFail(t: Response<BaseRespBean<RecommendStoryBean>>?, e: Throwable) {
                    super.onFail(t, e)
                    BBLogUtil.e("getRecommendStoryData onFailure " + e.message)
                }

                override fun onNext(response: Response<BaseRespBean<RecommendStoryBean>>) {
                    super.onNext(response)
                    UmengAnalytics.get().sendEvent("0d3b5b8528b7413f9ddf316e5c03db85")
                    try {
                        // An unsuccessful or empty response returns early, keeping the previously
                        // cached data.
                        if (response.body() == null || !response.body()!!.isSuccess || response.body()!!.data == null) {
                            return
                        }
                        val bean = response.body()!!.data
                        BBLogUtil.e(
                            "getRecommendStoryData onResponse " + Gson().toJson(
                                bean
                            )
                        )
                        saveRecommendStoryData(bean)
                        // downloadAudioFromIndex and downloadStoryAppIcons run only after
                        // saveRecommendStoryData, so a reset of REST_STORY_AUDIO_INDEX caused by a
                        // changed age or update time is already stored when the rotation start is
                        // read.
                        downloadAudioFromIndex(bean!!.storyAudioList)
                        downloadStoryAppIcons(bean.storyAppList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    //获取icon bitmap缓存路径
    fun getAppIconPath(bean: StoryAppBean): String {
        val key = getAppFileKey(bean)
        return appDir + key + ".png"
    }

    //获取缓存的推荐故事数据
    fun getCachedRecommendData(): RecommendStoryBean? {
        var bean: RecommendStoryBean? = null
        //获取全局配置
        val beanJson = KeyChainUtil.get().getKeyChain("REST_RECOMMEND_STORY_DATA", "")
        if (!TextUtils.isEmpty(beanJson)) {
            bean = Gson().fromJson(beanJson, RecommendStoryBean::class.java)
        }
        return bean
    }

    //从索引值开始下载音频
    fun downloadAudioFromIndex(audioList: List<StoryAudioBean>?) {
        val indexStr = KeyChainUtil.get().getKeyChain("REST_STORY_AUDIO_INDEX", "0")
        // A stored value that is not a number makes parseInt throw. From initRecommendStoryData
        // the surrounding try in onNext catches it.
        var index = Integer.parseInt(indexStr)
        BBLogUtil.e("下载音频 storyIndex " + index.toString())
        if (audioList == null || audioList.isEmpty()) {
            return
        }
        if (index >= audioList.size) {
            index = 0
        }
        //调整为新的audio列表开始
        val tempList = ArrayList<StoryAudioBean>()
        //index-size
        val size = audioList.size
        for (i in index until size) {
            tempList.add(audioList[i])
        }
        //从0开始到index之间的列表
        if (index != 0) {
            for (i in 0 until index) {
                tempList.add(audioList[i])
            }
        }
        // Downloads go one by one in rotated order. If the stored index is 2 and the list has 5
        // items, the order is 2,3,4,0,1, so the next item to be played is fetched first.
        downloadStoryAudio(tempList, 0)
    }

    /**
     * 保存推荐故事数据
     */
    fun saveRecommendStoryData(bean: RecommendStoryBean) {
        //获取之前的值
        val oldBeanStr = KeyChainUtil.get().getKeyChain("REST_RECOMMEND_STORY_DATA", "")
        if (!TextUtils.isEmpty(oldBeanStr)) {
            //如果有缓存值则判断是否需要重置下载索引
            val oldBean = Gson().fromJson(oldBeanStr, RecommendStoryBean::class.java)
            if (oldBean != null) {
                // An age change resets both the audio and the app rotation. Otherwise only the
                // rotation whose own update time changed is reset. If nothing changed, both stored
                // indexes stay as they are.
                if (bean.age != oldBean.age) {
                    KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", "0")
                    KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", "0")
                } else if (bean.recommendUpdateTime != oldBean.recommendUpdateTime) {
                    KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", "0")
                } else if (bean.appUpdateTime != oldBean.appUpdateTime) {
                    KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", "0")
                }
            }
        }
        //重新保存bean值
        KeyChainUtil.get().setKeyChain("REST_RECOMMEND_STORY_DATA", Gson().toJson(bean))
    }

    /**
     * 下一首要播放的audio
     * 判断顺序：获取全局配置-》获取缓存配置-》判断是否有下载文件-》返回下个数据-》全局配置索引+1
     * 如果缓存列表为null或empty，或者下载文件没有
     * 则返回null
     *
     * @param changeIndex 是否自动+1
     */
    fun getNextStoryAudio(bean: RecommendStoryBean, changeIndex: Boolean): StoryAudioBean? {
        val indexStr = KeyChainUtil.get().getKeyChain("REST_STORY_AUDIO_INDEX", "0")
        var index = Integer.parseInt(indexStr)
        val audioList = bean.storyAudioList
        if (audioList == null || audioList.isEmpty()) {
            return null
        }
        if (index >= audioList.size) {
            index = 0
        }
        // The search wraps around. It scans from index to the end, then from 0 up to index, so
        // each item is checked at most once. An index past the end of a shorter list starts again
        // at 0.
        var i = index
        //从index-size之间查找
        val size = audioList.size
        while (i < size) {
            val audioItem = audioList[i]
            BBLogUtil.e("故事_$i " + getAudioFilePath(audioItem))
            if (File(getAudioFilePath(audioItem)).exists()) {

                BBLogUtil.e("返回故事_$i " + getAudioFilePath(audioItem))

                if (changeIndex) {
                    // The stored value is the position after the item returned, not index + 1.
                    // Items that were skipped because their file is missing are passed over for
                    // the next call. The value can equal size, and the check at 178 turns that
                    // back into 0.
                    KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", (i + 1).toString())
                }
                return audioItem
            }
            i++
        }
        //未找到，则从0-index 查找
        if (index != 0) {
            for (i in 0 until index) {
                val audioItem = audioList[i]
                BBLogUtil.e("故事_$i " + getAudioFilePath(audioItem))
                if (File(getAudioFilePath(audioItem)).exists()) {

                    BBLogUtil.e("返回故事_$i " + getAudioFilePath(audioItem))

                    if (changeIndex) {
                        KeyChainUtil.get().setKeyChain("REST_STORY_AUDIO_INDEX", (i + 1).toString())
                    }
                    return audioItem
                }
            }
        }
        //未找到则返回null
        return null
    }

    //下载故事audio
    private fun downloadStoryAudio(audioList: List<StoryAudioBean>, index: Int) {
        //下载完毕则退出递归
        if (index >= audioList.size) {
            return
        }
        val item = audioList[index]
        val key = getAudioFileKey(item)
        BBLogUtil.e("$key 下载音频 $index")
        if (File(getAudioFilePath(item)).exists()) {
            BBLogUtil.e("$key 已存在")
            // Reaching an existing file stops the whole chain here. Items later in the rotated
            // list are not downloaded in this round, even if their files are missing.
            return
        }
        val baiduUrl = item.baiduAudioUrl
        val aliUrl = item.aliAudioUrl
        val downloadInfo = DownloadManager.get().getDownloadInfo(baiduUrl, null, key, audioDir)
        DownloadManager.get().singleDownload(
            downloadInfo,
            object : DownloadManager.DownloadListener {
                override fun doDownload(info: DownloadInfo?) {
                    when (info!!.state) {
                        // A state of 4 on the first link retries the same key and directory with
                        // aliAudioUrl. The chain moves to the next item only when that second link
                        // also reports 4. A state of 5 on either link ends the chain after this
                        // item.
                        4 -> {
                            //状态4时改用另一个链接下载
                            val aliInfo =
                                DownloadManager.get().getDownloadInfo(aliUrl, null, key, audioDir)
                            DownloadManager.get().singleDownload(aliInfo, object : DownloadManager.DownloadListener {
                                override fun doDownload(info: DownloadInfo?) {
                                    when (info!!.state) {
                                        // Recursion moves to index + 1 only from here. When every
                                        // link fails, each item is tried in turn until index
                                        // reaches the list size.
                                        4 -> downloadStoryAudio(audioList, index + 1)
                                        5 -> BBLogUtil.e("$key 阿里地址下载成功 $index")
                                    }
                                }
                            })
                        }
                        5 -> BBLogUtil.e("$key 百度地址下载成功 $index")
                    }
                }
            })
    }

    //下载推荐app列表图标
    fun downloadStoryAppIcons(storyAppList: List<StoryAppBean>?) {
        if (storyAppList == null) {
            return
        }
        for (item in storyAppList) {
            // This key is only used in log text. The file name comes from getAppIconPath, which
            // puts "_" between appKey and updateTime.
            val key = item.appKey + item.updateTime
            if (File(getAppIconPath(item)).exists()) {
                BBLogUtil.e("$key 已存在")
                continue
            }
            val appIcon = item.image
            ImageLoaderManager.getInstance().loadBitmap(App.get(), appIcon,
                object : BitmapLoaderListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        // The path is worked out again when the bitmap arrives. A failed load in
                        // onError writes nothing, so the icon is tried again on the next init.
                        saveBitmap(bitmap, getAppIconPath(item))
                    }

                    override fun onError() {}
                })
        }
    }

    /**
     * 保存bitmap到文件
     */
    fun saveBitmap(mBitmap: Bitmap, path: String): String? {
        var file: File? = null
        try {
            file = File(path)
            if (!file.exists()) {
                // mkdirs creates the storyApp directory the first time an icon is saved. The file
                // is then overwritten with PNG at quality 100.
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException is caught here. Any other failure propagates to the caller, and in
            // that case no path is returned.
            return null
        }

        return file!!.absolutePath
    }

    /**
     * 下一个要展示的app
     * 判断顺序：判断是否安装，图标是否下载完毕
     * 按照缓存列表顺序判断是否可用
     *
     * @param changeIndex 是否自动+1
     */
    fun getNextStoryApp(bean: RecommendStoryBean, changeIndex: Boolean): StoryAppBean? {
        val indexStr = KeyChainUtil.get().getKeyChain("REST_STORY_APP_INDEX", "0")
        var index = Integer.parseInt(indexStr)
        val appList = bean.storyAppList
        if (appList == null || appList.isEmpty()) {
            return null
        }
        if (index >= appList.size) {
            index = 0
        }
        var i = index
        //index- size 之间找寻
        val size = appList.size
        while (i < size) {
            val item = appList[i]
            val tempItem = selectUsableApp(item)
            if (tempItem != null) {
                BBLogUtil.e("返回app_$i " + getAppIconPath(tempItem))
                if (changeIndex) {
                    KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", (i + 1).toString())
                }
                return tempItem
            }
            i++
        }
        //从0 - index查找
        if (index != 0) {
            for (i in 0 until index) {
                val item = appList[i]
                val tempItem = selectUsableApp(item)
                if (tempItem != null) {
                    BBLogUtil.e("返回app_$i " + getAppIconPath(tempItem))
                    if (changeIndex) {
                        KeyChainUtil.get().setKeyChain("REST_STORY_APP_INDEX", (i + 1).toString())
                    }
                    return tempItem
                }
            }
        }
        return null
    }

    //获取录音文件路径
    fun getAudioFilePath(bean: StoryAudioBean): String {
        val key = getAudioFileKey(bean)
        return audioDir + key + ".mp3"
    }

    //获取图标文件key
    private fun getAppFileKey(item: StoryAppBean): String {
        // updateTime is part of the key, so a new updateTime points to a different file. The icon
        // is then downloaded again, and the old file stays on disk.
        return item.appKey + "_" + item.updateTime
    }

    //判断app是否有可用的
    private fun selectUsableApp(item: StoryAppBean): StoryAppBean? {
        val appKey = item.appKey
        // On OPPO channels the install check uses oppoAppKey, while the icon path still uses
        // appKey.
        val finalApp = if (ChannelUtil.isOppo()) item.oppoAppKey else appKey
        // Apps that are already installed are never recommended, whether or not their icon exists.
        if (ApkUtil.isInstalled(finalApp)) {
            return null
        }
        return if (File(getAppIconPath(item)).exists()) {
            item
        } else null
    }

    //获取录音文件key
    private fun getAudioFileKey(item: StoryAudioBean): String {
        // A new updateTime gives a new file name, so getNextStoryAudio will not return an older
        // recording.
        return item.id.toString() + "_" + item.updateTime
    }
}
