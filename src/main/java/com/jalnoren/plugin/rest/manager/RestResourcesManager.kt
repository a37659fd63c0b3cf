/*
 * Decides which rest screen to show and packs its type, background bitmap, sound sources, talk
 * audio and story recommendation into a RestResourcesBean. buildRestBean drives the flow. It tests
 * eye rest, local ad, night rest and custom rest in that order. The two loaders store their beans
 * in object fields, which loadRestBackground and the sound step read later in the same call. Night
 * checks turn the wake and sleep times from RestTimeHelper and the current clock into seconds
 * since midnight via parseTimeToSeconds. The showStory flag set through setShowStory is read and
 * cleared by the next build.
 */
package com.jalnoren.plugin.rest.manager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.managers.RestTimeHelper
import com.jalnoren.plugin.rest.R
import com.jalnoren.plugin.rest.bean.LocalADBean
import com.jalnoren.plugin.rest.bean.RestBean
import com.jalnoren.plugin.rest.bean.RestQiqiBean
import com.jalnoren.plugin.rest.bean.RestResourcesBean
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.IntegerUtil
import com.jalnoren.utils.KeyChainUtil
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.TimeUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.LogUtil
import java.io.File

/**
 * 直客
 */
object RestResourcesManager {

    /**
     * One-shot flag: buildRestBean reads it for the story recommendation and resets it to false at
     * the end of each build.
     */
    private var showStory = false

    /**
     * Rest type ids compared by buildRestBean and loadRestBackground; the getters expose them so
     * callers can match RestResourcesBean.restType.
     */
    private val defaultRestType = 0
    private var nightRestType = 1
    private var adRestType = 2
    private var customRestType = 3
    private var eyeRestType = 4

    /**
     * Filled by loadCustomRest and read when the custom type is chosen, for both the background
     * and the talk audio.
     */
    private var customRestBean: RestBean? = null
    /**
     * Filled by loadLocalAd and not cleared when no ad data is found; it is only read for the ad
     * type, which is chosen only after loadLocalAd has just returned true.
     */
    private var localAdBean: LocalADBean? = null
    /**
     * 是否展示荐书
     */
    fun isShowStory(): Boolean {
        return showStory
    }

    /**
     * 是否开启夜间休息
     */
    fun isNightRestOpen(): Boolean {
        // The default "1" means night rest is treated as on when nothing is stored.
        val isOpenNightRest = PCKeyChainUtils.getValues("PC_NightRest", "1")
        BBLogUtil.e("isOpenNightRest $isOpenNightRest")
        return "1" == isOpenNightRest
    }

    /**
     * 是否夜间休息
     */
    fun isNightRest(): Boolean {
        if (!isNightRestOpen()) {
            return false
        }
        val wakeUpTime = getRestTimeSeconds("1")
        val sleepTime = getRestTimeSeconds("2")
        val currentSecond = getCurrentSecond()
        BBLogUtil.e("wakeSecond:$wakeUpTime sleepSecond:$sleepTime curSecond:$currentSecond ")
        // A sleep time after midnight comes before the wake-up time, so night is the span between them.
        if (sleepTime < wakeUpTime) {
            return currentSecond >= sleepTime && currentSecond <= wakeUpTime
        }
        // Here sleep is in the evening and wake in the morning, so night is now <= wake or now >=
        // sleep. With wake 07:00 (25200) and sleep 21:00 (75600), 06:30 (23400) and 22:00 (79200)
        // count as night, but 12:00 (43200) does not.
        if (wakeUpTime + 1 > currentSecond || sleepTime - 1 < currentSecond) {
            return true
        }
        return false
    }

    /**
     * 是否是护眼休息
     */
    private fun isEyeRest(): Boolean {
        // Eye rest is detected when the stored rest start equals the stored eye-rest start. The
        // login state decides whether the first value comes from the keychain or from shared
        // preferences. If neither key is stored, both default to "0" and the result is true.
        var restStart = ""
        if (ParentCenterPao.isLogin()) {
            restStart = PCKeyChainUtils.getValues(C.Keychain.REST_START, "0")
        } else {
            restStart = SpUtil.getString(C.Keychain.REST_START, "0")
        }
        return restStart == PCKeyChainUtils.getValues(C.Keychain.EYE_REST_START, "0")
    }

    /**
     * 剩余夜间休息秒数
     */
    fun getRemainSeconds(): Int {
        val currentSecond = getCurrentSecond()
        val wakeUpSecond = getRestTimeSeconds("1")
        val sleepSecond = getRestTimeSeconds("2")
        var remainSeconds: Long = 0
        //休息时间
        if (currentSecond >= sleepSecond && currentSecond <= parseTimeToSeconds("00:00")) {
            remainSeconds = parseTimeToSeconds("00:00") - currentSecond + wakeUpSecond
        } else if (0 <= currentSecond && wakeUpSecond >= currentSecond) {
            remainSeconds = wakeUpSecond - currentSecond
        }
        return remainSeconds.toInt()
    }

    /**
     * 手动设置是否展示荐书
     */
    fun setShowStory(showStory: Boolean) {
        this.showStory = showStory
    }

    /**
     * 获取默认休息
     */
    fun getDefaultRestType(): Int {
        return defaultRestType
    }

    /**
     * 获取自定义休息
     */
    fun getCustomRestType(): Int {
        return customRestType
    }

    /**
     * 获取护眼休息
     */
    fun getEyeRestType(): Int {
        return eyeRestType
    }

    /**
     * 获取夜间休息
     */
    fun getNightRestType(): Int {
        return nightRestType
    }

    /**
     * 获取广告休息
     */
    fun getAdRestType(): Int {
        return adRestType
    }

    /**
     * 合并本地数据配置和默认背景、音频资源的打包方法
     */
    fun buildRestBean(context: Context): RestResourcesBean {
        val data = RestResourcesBean()
        // The order sets priority: eye rest beats a local ad, which beats night rest and then
        // custom rest. loadLocalAd and loadCustomRest run only when the earlier checks fail. They
        // store the beans that the background and sound steps below need, so this chain must run
        // first.
        if (isEyeRest()) {
            data.restType = eyeRestType
        } else if (loadLocalAd()) {
            data.restType = adRestType
        } else if (isNightRest()) {
            data.restType = nightRestType
        } else if (loadCustomRest()) {
            data.restType = customRestType
        } else {
            data.restType = defaultRestType
        }
        // For eye rest, isNight keeps the bean's own default. Every other type records whether
        // night rest is active, and the ad branch uses this to pick its fallback sound.
        if (data.restType != eyeRestType) {
            data.isNight = isNightRest()
        }
        BBLogUtil.e("type " + data.restType)
        data.restBgBitmap = loadRestBackground(context, data.restType)
        //为空走默认逻辑
        if (data.restBgBitmap == null && data.restType != defaultRestType) {
            data.restType = defaultRestType
            data.restBgBitmap = loadRestBackground(context, data.restType)
        }
        when (data.restType) {
            defaultRestType -> {
                data.isPlayPathSound = false
                data.restSoundIdList.add(R.raw.restword_1)
                data.restSoundIdList.add(R.raw.restword_2)
                data.restSoundIdList.add(R.raw.restword_3)
                data.restSoundIdList.add(R.raw.restword_4)
            }

            nightRestType -> {
                data.isPlayPathSound = false
                data.restSoundIdList.add(R.raw.restword)
            }

            customRestType -> {
                val localRestBean: RestBean? = customRestBean
                if (localRestBean != null) {
                    data.isShowTalk = true
                    val qiqiRestBean = RestQiqiBean()
                    qiqiRestBean.audioTime = localRestBean.audio_time
                    qiqiRestBean.audio = localRestBean.audio
                    qiqiRestBean.isShowSvga = localRestBean.isShowSvga()
                    data.restTalkBean = qiqiRestBean
                }
            }

            eyeRestType -> {
                data.isShowTalk = true
                val qiqiRestBean = RestQiqiBean()
                qiqiRestBean.audioTime = "4"
                qiqiRestBean.audioId = R.raw.eye
                qiqiRestBean.isShowSvga = true
                data.restTalkBean = qiqiRestBean
            }

            adRestType -> {
                try {
                    data.mLocalADBean = localAdBean
                    // A null audio path throws here. The catch then leaves both sound lists empty
                    // and isPlayPathSound unassigned, while mLocalADBean has already been set.
                    val file = File(localAdBean?.getAudio()!!)
                    if (file.exists() && !file.isDirectory) {
                        data.isPlayPathSound = true
                        data.restSoundPathList.add(localAdBean!!.getAudio()!!)
                    } else {
                        data.isPlayPathSound = false
                        if (data.isNight) {
                            data.restSoundIdList.add(R.raw.restword)
                        } else {
                            data.restSoundIdList.add(R.raw.restword_1)
                            data.restSoundIdList.add(R.raw.restword_2)
                            data.restSoundIdList.add(R.raw.restword_3)
                            data.restSoundIdList.add(R.raw.restword_4)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {

            }
        }

        //直客荐书只针对默认休息处理
        if (showStory && data.restType == defaultRestType) {
            if (AdManagerPao.isRestStoryOpen()) {
                val recommendData = RecommendStoryManager.getCachedRecommendData()
                if (recommendData != null) {
                    data.storyAudioBean = RecommendStoryManager.getNextStoryAudio(recommendData, true)
                    // The app thumbnail needs a story bundle plus three conditions: the
                    // MARKET_CHANNELS_SORT metadata differs from "mc_006", the rest-app switch is
                    // on, and isSuperApp4U3D is false.
                    val isOpenThumb = "mc_006" != App.get().METADATA.getString("MARKET_CHANNELS_SORT")
                            && AdManagerPao.isRestAppOpen() && !ApkUtil.isSuperApp4U3D()
                    if (isOpenThumb) {
                        data.storyAppBean = RecommendStoryManager.getNextStoryApp(recommendData, true)
                    }
                }
            }
        }

        BBLogUtil.e("data.restType " + data.restType)
        // A stored value that is not an integer makes toInt throw, which is swallowed, so
        // mCurSound keeps the bean's default.
        val mCurSound = PCKeyChainUtils.getValues("REST_SOUND_POSITION", "0")
        try {
            data.mCurSound = mCurSound.toInt()
        } catch (e: Exception) {

        }
        // Cleared after each build, so a setShowStory(true) affects only the next bean.
        showStory = false
        return data
    }

    /**
     * 将有音频文件的休息资源按照名称顺序加入到音频列表中
     */
    private fun collectRestSounds(nameList: Array<File>, restSoundList: MutableList<String>) {
        val pathList: MutableList<String> = ArrayList()
        val pathLength = nameList.size
        for (j in 0 until pathLength) {
            val str: String = nameList[j].absolutePath
            // The substring keeps the leading "/", so the "mp3" test looks only at the file name
            // and not at the folders.
            val length = str.lastIndexOf("/")
            val subStr = str.substring(length)
            if (subStr.contains("mp3")) {
                pathList.add(nameList[j].absolutePath)
            }
        }
        val length = pathList.size
        // Paths are picked in order of their numeric base name, from "1" up to the count of mp3
        // files. With 1.mp3, 2.mp3 and 3.mp3, all three are added in that order. With only 1.mp3
        // and 3.mp3, just 1.mp3 is added: the count is 2, and "2" never matches.
        for (k in 0 until length) {
            for (str in pathList) {
                if (StringUtil.getFileNameWithOutExtension(str) == "" + (k + 1)) {
                    restSoundList.add(str)
                    LogUtil.e("直客休息：setSoundList", str)
                    break
                }
            }
        }
    }

    /**
     * 读取对应休息类型的背景图
     */
    private fun loadRestBackground(context: Context, type: Int): Bitmap? {
        var restBgBitmap: Bitmap? = null
        if (type == defaultRestType) {
            restBgBitmap = BitmapUtil.getBitmapFromResId(context, R.mipmap.with_local_rest_bg)
        } else if (type == nightRestType) {
            restBgBitmap = BitmapUtil.getBitmapFromResId(context, R.mipmap.night_rest_bg)
        } else if (type == adRestType) {
            if (localAdBean != null) {
                try {
                    // The night image is used when night rest is active and that file exists;
                    // otherwise the day image is used. Any exception, such as a null night path,
                    // also falls back to the day image.
                    if (isNightRest()) {
                        //找到文件，并且存在 夜间图片 显示夜间图片
                        val file = File(localAdBean!!.getNightImage()!!)
                        if (file.exists() && !file.isDirectory) {
                            restBgBitmap = BitmapUtil.getBitmapFromPath(localAdBean!!.getNightImage())
                        } else {
                            //没有找到 显示白天图片
                            restBgBitmap = BitmapUtil.getBitmapFromPath(localAdBean!!.getDayImage())
                        }
                    } else {
                        //白天显示白天图片
                        restBgBitmap = BitmapUtil.getBitmapFromPath(localAdBean!!.getDayImage())
                    }
                } catch (e: Exception) {
                    restBgBitmap = BitmapUtil.getBitmapFromPath(localAdBean!!.getDayImage())
                }
            }
        } else if (type == customRestType) {
            if (customRestBean != null) {
                val restBean = customRestBean
                // The image field only decides whether to load; the bitmap itself is read from
                // RestCustomManager.bgImagePath.
                if (!TextUtils.isEmpty(restBean!!.image)) {
                    val file: File
                    file = File(RestCustomManager.bgImagePath)
                    if (file.exists()) {
                        val uri: Uri
                        uri = Uri.fromFile(file)
                        restBgBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    }
                }
            }
        } else if (type == eyeRestType) {
            restBgBitmap = BitmapUtil.getBitmapFromResId(context, R.mipmap.bg_rest_eye)
        }
        // Every branch goes through the crop; a type with no matching branch or no image yields
        // null.
        return fitToScreenRatio(restBgBitmap, type)
    }

    /**
     * 按屏幕比例裁剪背景图，自定义休息保留底部，其余居中
     */
    private fun fitToScreenRatio(bitmap: Bitmap?, type: Int): Bitmap? {
        if (bitmap == null) {
            return bitmap
        }
        var newBitmap: Bitmap? = null
        try {
            var newWidth = bitmap.width
            // The ratio is used as width / height. The full width is kept first. If that needs
            // more height than the image has, the full height is kept and the width shrinks
            // instead. Example: 1080x2400 at ratio 0.5 gives 1080x2160.
            var newHeight = (newWidth / App.getPhoneConf().getRatio()).toInt()
            if (newHeight > bitmap.height) {
                newHeight = bitmap.height
                newWidth = (newHeight * App.getPhoneConf().getRatio()).toInt()
            }
            if (newWidth == bitmap.width && newHeight == bitmap.height) {
                return bitmap
            }
            // Custom backgrounds keep the bottom (y = 240 in the example) and others are centred
            // (y = 120). The crop always starts at x = 0, so a narrowed image keeps its left edge.
            val y = if (type == customRestType) {
                bitmap.height - newHeight
            } else {
                (bitmap.height - newHeight) / 2
            }
            newBitmap = Bitmap.createBitmap(bitmap, 0, y, newWidth, newHeight)
            // The source is recycled once the crop exists, so callers must use only the returned
            // bitmap.
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On an exception this is null, which buildRestBean treats like a missing background.
        return newBitmap
    }

    /**
     * 将特定的时间字符串转换为秒
     */
    private fun parseTimeToSeconds(restTime: String): Long {
        var startSeconds: Long = 0
        try {
            val times = restTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // "00:00" becomes 24:00 so that midnight sorts after every evening time: "00:00" gives
            // 86400, while "16:15" gives 58500. Any "00:00:ss" is shifted the same way.
            if (times.size >= 2 && times[0] == "00" && times[1] == "00") {
                times[0] = "24"
            }
            val hour: Long = IntegerUtil.str2Int(times[0]).toLong()
            val minute: Long = IntegerUtil.str2Int(times[1]).toLong()
            startSeconds = hour * 60 * 60 + minute * 60
            if (times.size == 3) {
                val second: Long = IntegerUtil.str2Int(times[2]).toLong()
                startSeconds += second
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Input with fewer than two fields throws on times[1]; the exception is caught and 0 is
        // returned.
        return startSeconds
    }

    /**
     * 加载本地广告休息模式资源
     */
    private fun loadLocalAd(): Boolean {
        // Non-empty ad data is parsed into localAdBean. When there is no ad, the previous bean is
        // left in place.
        val adData = BBAdSystemPao.getADData("10")
        if (!TextUtils.isEmpty(adData)) {
            localAdBean = LocalADBean.buildWithAdDetail(adData)
            return true
        } else {
            return false
        }
    }

    /**
     * 获取当前系统时间的秒数 例如 16:15 返回 16*60*60 + 15*60
     */
    private fun getCurrentSecond(): Long {
        val timeString = TimeUtil.getCurrentTime()
        // The time part is taken from index 11 of the current time string, so the time must start
        // at that index.
        val timePart = timeString.substring(11, timeString.length)
        val seconds = parseTimeToSeconds(timePart)
        return seconds
    }

    /**
     * 加载自定义休息数据
     */
    private fun loadCustomRest(): Boolean {
        customRestBean = null
        var json: String? = ""
        // App.writeSDCard decides whether the custom rest JSON is read from the keychain or from
        // shared preferences.
        if (App.writeSDCard) {
            json = KeyChainUtil.get().getKeyChain("CUSTOM_REST_DATA")
        } else {
            json = SpUtil.getString("CUSTOM_REST_DATA", "")
        }
        if (!TextUtils.isEmpty(json)) {
            // Gson throws on malformed JSON, and nothing here catches it, so the exception also
            // leaves buildRestBean.
            val mRestBean = Gson().fromJson(json, RestBean::class.java)
            // Custom rest counts only when enabled and its background file exists. The cached bean
            // is cleared on each call, so it is set only when the current data qualifies.
            if (mRestBean != null
                && mRestBean.isOpen() && File(RestCustomManager.bgImagePath).exists()
            ) {
                customRestBean = mRestBean
            }
        }
        return customRestBean != null
    }

    /**
     * 获取睡眠或起床的秒数
     */
    private fun getRestTimeSeconds(restType: String): Long {
        //起床
        if ("1" == restType) {
            // "1" selects the wake-up time; any other value selects the sleep time.
            return parseTimeToSeconds(RestTimeHelper.getWakeUpTime())
        }
        //睡觉
        return parseTimeToSeconds(RestTimeHelper.getSleepTime())
    }
}
