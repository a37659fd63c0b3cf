/*
 * Holds the one startup-screen ad for this plugin and turns a tap on it into analytics events plus
 * an open, install or download action. loadData fetches JSON from GoogleAdPao on international
 * builds and from BBAdSystemPao otherwise, parses it with Gson and keeps the first entry in
 * currentAd. Every other method reads that shared field, so loadData must run before the path
 * getters, recordShowTime or onClick return anything but empty results or no-ops. A tap goes
 * through onClick, which debounces it and routes by ad type into handleDownloadAction or
 * recordClickEvents. Both routes may pass a parent-verification dialog, then end in
 * openMarketForAd (which opens pendingOpenAppBean) or doOpenAction.
 */
package com.jalnoren.plugin.startupview.managers

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.MaterialBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupViewUmHelper
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object, its fields are process-wide, so a later loadData replaces the ad for every
 * caller.
 */
object DataHandler {

    private const val logTag = "PluginStartupView"
    /**
     * Set in handleOpenLinkByInfo before any verification dialog opens and read by
     * openMarketForAd; it stays null until the first such call.
     */
    private var pendingOpenAppBean: OpenAppBean? = null
    private var currentAd: ADMediaBean? = null
    /**
     * Reset by loadData and set only after a successful check in handleDoOtherAction, so later
     * taps on the same loaded ad skip that dialog; handleOpenLinkByInfo asks every time.
     */
    private var verified = false

    //<editor-fold defaultstate="collapsed" desc="变量常量">
    private const val metadataFlagKey = "F3"
    /**
     * Once key for the click debounce in onClick.
     */
    private const val onceClickKey = "ONCE_PLUGIN_STARTUPRE_CLICK"
    //</editor-fold>

    fun loadData() {
        // Cleared before fetching so that an empty or failed fetch leaves no ad from an earlier
        // load.
        verified = false
        currentAd = null
        val json =
            if (ApkUtil.isInternationalApp()) GoogleAdPao.getADData("1") else BBAdSystemPao.getADData(
                "1"
            )
        BBLogUtil.i(logTag, "getdata: $json")
        if (!TextUtils.isEmpty(json)) {
            // A single object is wrapped so it parses as a list
            val inputJson = if (json.startsWith("{")) "[$json]" else json
            // Malformed JSON makes Gson throw, and nothing here catches it; input "null" yields
            // null, which the check below handles.
            val list = Gson()
                .fromJson<List<ADMediaBean>>(
                    inputJson, object : TypeToken<List<ADMediaBean>>() {}.type
                )
            if (!list.isNullOrEmpty()) {
                // Only the first entry is kept; any further ads in the list are dropped.
                currentAd = list[0]
            }
        }
    }

    fun isShowMark(): Boolean {
        // With no ad the argument is null, so the result is false.
        return TextUtils.equals("1", currentAd?.getShowMark())
    }

    fun isAd(): Boolean {
        return BusinessAdUtil.isAd(currentAd?.getAdType())
    }

    fun isSelfAd(): Boolean {
        return BusinessAdUtil.isSelfAd(currentAd?.getAdType())
    }

    fun isThirdAd(): Boolean {
        return BusinessAdUtil.isThirdAd(currentAd?.getAdType())
    }

    /**
     * Depends only on the build channel, not on the loaded ad; true if any one of the three checks
     * holds.
     */
    fun isNativeChannel(): Boolean {
        return ChannelUtil.isHuawei4SDK()
                || ApkUtil.isDomesticChannelInternationalApp()
                || ApkUtil.isInternationalApp()
    }

    fun isFirstPublishChannel(): Boolean {
        return ApkUtil.isFirstPublish() && !ApkUtil.isDomesticChannelInternationalApp()
    }

    fun isF3Enabled(): Boolean {
        return App.get().METADATA.getBoolean(metadataFlagKey, false)
    }

    fun getCurrentAd(): ADMediaBean? {
        return currentAd
    }

    fun hasCurrentAd(): Boolean {
        return currentAd != null
    }

    /**
     * Returns null when there is no ad or its material list is null or empty.
     */
    fun getFirstMaterial(): MaterialBean? {
        return currentAd?.mvMaterialList?.takeIf { CollectionUtil.isNoEmpty(it) }?.get(0)
    }

    /**
     * Joins the ad folder and the first material's audio name with a slash, e.g. folder "/data/ad"
     * and audio "a.mp3" give "/data/ad/a.mp3"; empty when there is no material.
     */
    fun getAudioPath(): String {
        val bean = getFirstMaterial()
        return if (bean != null) {
            "${currentAd?.folderPath}/${bean.audio}"
        } else ""
    }

    fun getVideoPath(): String {
        val bean = getFirstMaterial()
        return if (bean != null) {
            "${currentAd?.folderPath}/${bean.video}"
        } else ""
    }

    fun getVideoFirstFramePath(): String {
        val bean = getFirstMaterial()
        return if (bean != null) {
            "${currentAd?.folderPath}/${bean.videoFirstFrame}"
        } else ""
    }

    /**
     * Default ads resolve to an asset URL, ads to the first material's orientation-specific image
     * in the ad folder (empty if there is no material), and every other type to localImagePath;
     * with no ad the result is empty.
     */
    fun getImagePath(): String {
        var imagePath = ""
        currentAd?.run {
            imagePath = when {
                BusinessAdUtil.isDefaultAd(adType) -> {
                    "file:///android_asset/${currentAd?.localImagePath}"
                }
                BusinessAdUtil.isAd(currentAd?.adType) -> getFirstMaterial()?.run {
                    "${currentAd?.folderPath}/${getADImageByScreenOrientation()}"
                } ?: ""
                else -> {
                    currentAd?.localImagePath.toString()
                }
            }
        }
        return imagePath
    }

    fun getCopyrightText(): String {
        var year: Int = TimeUtil.getNowYear()
        // Years before 2018 are shown one higher, e.g. 2016 becomes 2017; later years pass through
        // unchanged.
        if (year < 2018) {
            year++
        }
        return String.format(UIUtil.getString(R.string.copyright), year)
    }

    /**
     * Builds the record key as mediaType, "_1_", then ident, e.g. mediaType "3" and ident "42"
     * give "3_1_42".
     */
    fun recordShowTime() {
        currentAd?.run {
            BBAdSystemPao.writeShowTime("${mediaType}_1_${ident}", updateTime, showNum, mediaType)
        }
    }

    /**
     * Used by onClick for entries that are neither ads nor third-party ads: reports the display,
     * sends the media-type "5" event with pushId, the appKey event, and the oid click for
     * non-default types, then starts the open/download flow.
     */
    private fun recordClickEvents() {
        StartupViewUmHelper.reportAdDisplay(true)
        if (currentAd?.mediaType == "5") {
            UmengAnalytics.get().sendEvent("9aa286b3c8174e299db3c6a739effe7b", currentAd!!.pushId)
        }
        AiolosAnalytics.get().recordEvent("EADB1E00-F54F-0A83-4C6E-4C1A400515AF", currentAd!!.appKey)
        if (!BusinessAdUtil.isDefaultAd(currentAd?.adType)) {
            AppAdManager.get().sendAiolos4OidDataWithClick("1", currentAd?.oid)
        }
        currentAd?.let { ad ->
            handleOpenLinkByInfo(ad)
        }
    }

    /**
     * Used for ads: the active event is reported even when the ad has no action; download actions
     * go through the market flow and all other actions through handleDoOtherAction.
     */
    private fun handleDownloadAction() {
        StartupViewUmHelper.reportActiveEvent(true)
        currentAd?.let { ad ->
            if (BusinessAdUtil.isNoAction(ad.openType)) {
                return
            }
            if (BusinessAdUtil.isDownloadAction(ad.openType)) {
                handleOpenLinkByInfo(ad)
            } else {
                handleDoOtherAction(ad)
            }
        }
    }

    fun onClick() {
        // Once counts as done for one second after markDone, so a second tap within that window
        // does nothing.
        if (!Once.beenDone(TimeUnit.SECONDS, 1L, onceClickKey)) {
            // Marked before any checks, so a tap with no ad loaded still starts the one-second
            // window.
            Once.markDone(onceClickKey)
            BBLogUtil.e(logTag, "click")
            if (currentAd == null) return
            // The first matching branch wins, so an entry that is an ad never reaches
            // recordClickEvents, and third-party entries that are not ads do nothing.
            when {
                isAd() -> handleDownloadAction()
                !isThirdAd() -> recordClickEvents()
            }
        }
    }

    fun isNetworkSuitable(): Boolean {
        // Types "ad" and "thirdad" count as suitable on any network; every other type, or no ad,
        // needs Wi-Fi.
        return "ad" == currentAd?.adType || "thirdad" == currentAd?.adType || NetUtil.isWiFiActive()
    }

    fun sendLoadingTimes(second: Int, type: Int) {
        currentAd?.let {
            // Only the value 2 records anything, and only while an ad is loaded; e.g. type 3 with
            // timeType "LESS_1_HOUR" records "5分钟-1小时" and "自媒体".
            if (second == 2) {
                val timeName =
                    when (HotLoadingLogic.timeType) {
                        "LESS_5_MINUTE" -> "5分钟内"
                        "LESS_1_HOUR" -> "5分钟-1小时"
                        "GREATER_1_HOUR" -> "大于1小时"
                        else -> ""
                    }
                val typeString = when (type) {
                    1 -> "默认开屏"
                    2 -> "直客广告"
                    3 -> "自媒体"
                    4 -> "第三方广告"
                    else -> "无"
                }
                AiolosAnalytics.get()
                    .recordEvent("M477DCA3F_49B2_3DA5_5248_E372D45BCD35", timeName, typeString)
            }
        }
    }

    /**
     * "CENTER" picks the centred logo; any other value, null included, picks the left one.
     */
    fun getLogoBitmap(context: Context, imgType: String?): Bitmap? {
        return BitmapUtil.getBitmapFromAssets(
            context,
            "res/img/f2_logo_${if (imgType == "CENTER") "center" else "left"}.png",
        )
    }

    private fun doOpenAction() {
        // The two web flags become true only when their string is exactly "1"; the ad is read at
        // call time, so a reload before verification finishes opens the new ad.
        currentAd?.let { ad ->
            AppAdManager.get().doActionWithParentVerified(
                "1",
                ad.openType,
                ad.appLink,
                ad.adID,
                ad.isSystemBrowser,
                "",
                "1" == ad.webIsLandscape,
                "1" == ad.webIsShareEntrance,
            )
        }
    }

    private fun handleOpenLinkByInfo(ad: ADMediaBean) {
        // Offline is only blocked when the app is neither installed nor downloaded, since opening
        // or installing a local app needs no network.
        if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(ad.appKey)
            && !ApkUtil.isDownloaded(ad.appKey)
        ) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
            return
        }
        // Built before verification so the callback opens the ad as it was at tap time.
        pendingOpenAppBean = buildOpenAppBean()
        if (BusinessAdUtil.isHaveToParentVerify(ad.isParentVerify)) {
            VerifyPao.showVerify(1, 8001, "1", object : VerifyListener {
                override fun verifySuccessful() {
                    openMarketForAd(ad)
                }

                override fun verifyFailure(isLock: Boolean) {
                    // 不处理
                }
            })
        } else {
            openMarketForAd(ad)
        }
    }

    fun openMarketForAd(adMediaBean: ADMediaBean) {
        // Tracking runs only for non-ads; ads skip straight to opening pendingOpenAppBean.
        if (!BusinessAdUtil.isAd(adMediaBean.adType)) {
            val key = adMediaBean.appKey
            // Checked in order: an installed app is opened, a downloaded one installed, otherwise
            // the channel market or a plain download is chosen.
            val btnAction = when {
                ApkUtil.isInstalled(key) -> "打开"
                ApkUtil.isDownloaded(key) -> "安装"
                BusinessMarketUtil.checkDownloadMarket() -> "跳转渠道"
                else -> "下载"
            }
            if (btnAction == "跳转渠道" || btnAction == "下载") {
                // Market and download actions need a network; offline this returns silently,
                // without the toast the callers show.
                if (!NetUtil.isNetActive()) {
                    return
                }
            }
            val parameters = hashMapOf<String, String>()
            // The map key is the appKey itself, e.g. "com.x.y" -> "安装".
            parameters[key] = btnAction
            if (adMediaBean.mediaType == "5") {
                parameters["tcs"] = "自定义推荐_${adMediaBean.pushId}"
            }
            AiolosAnalytics.get().startTrack("ZMT001", parameters)
            AiolosAnalytics.get()
                .recordEvent("4FC79383-302E-96AD-CAF6-848FEADB6468", btnAction)
        }
        MarketUtil.openRecommendApp(pendingOpenAppBean)
    }

    private fun handleDoOtherAction(ad: ADMediaBean) {
        // Unlike handleOpenLinkByInfo, this path needs a network even for installed apps.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error))
            return
        }
        if (BusinessAdUtil.isHaveToParentVerify(ad.isParentVerify) && !verified) {
            VerifyPao.showVerify(1, 8101, "1", object : VerifyListener {
                override fun verifySuccessful() {
                    verified = true
                    doOpenAction()
                }

                override fun verifyFailure(isLock: Boolean) {
                    // 不处理
                }
            })
        } else {
            doOpenAction()
        }
    }

    /**
     * With no ad loaded the bean keeps its default field values and no event list is set.
     */
    private fun buildOpenAppBean(): OpenAppBean = OpenAppBean().apply {
        currentAd?.let { ad ->
            appKey = ad.appKey
            appName = ad.appName
            type = "1"
            adType = ad.adType
            url = ad.appLink
            adId = ad.adID
            adOpenMarketAnalysisKey = "b3b04d4765464b348d552580483853b4"
            isDirectDownload = ad.isDirectDownload
            // Ads get the ad list, media type "5" the push list, and every other type the download
            // list.
            analysisBeanList = if (BusinessAdUtil.isAd(ad.adType)) {
                buildAdEventList()
            } else if (currentAd?.mediaType == "5") {
                buildPushEventList()
            } else {
                buildDownloadEventList()
            }
        }
    }

    /**
     * Produces eight entries: statuses 1 to 4 with apiTag "1", then the same four with apiTag "3";
     * if a clone fails, the entries added before it remain and the rest are missing.
     */
    private fun buildAdEventList(): List<AnalysisBean> {
        val events = arrayListOf<AnalysisBean>()
        val umDownloadEvent = AnalysisBean().apply {
            status = "1"
            apiTag = "1"
            str1 = "D5DF1AE929D342BF75BA5DE593AE1624"
            str2 = currentAd!!.adID
        }
        events.add(umDownloadEvent)
        try {
            umDownloadEvent.clone().apply {
                status = "2"
                str1 = "CEBB467BBF3665B9C0884C96883893B8"
                events.add(this)
            }
            umDownloadEvent.clone().apply {
                status = "3"
                str1 = "22862B4BB7CB9A61EA7E4CAFA57E849A"
                events.add(this)
            }
            umDownloadEvent.clone().apply {
                status = "4"
                str1 = "1AB17F2743BC86FA7DD09E56A7D1590B"
                events.add(this)
            }
            // This clone keeps the base status "1" and its str1, so only apiTag changes.
            umDownloadEvent.clone().apply {
                apiTag = "3"
                events.add(this)
            }
            umDownloadEvent.clone().apply {
                status = "2"
                str1 = "CEBB467BBF3665B9C0884C96883893B8"
                apiTag = "3"
                events.add(this)
            }
            umDownloadEvent.clone().apply {
                status = "3"
                str1 = "22862B4BB7CB9A61EA7E4CAFA57E849A"
                apiTag = "3"
                events.add(this)
            }
            umDownloadEvent.clone().apply {
                status = "4"
                str1 = "1AB17F2743BC86FA7DD09E56A7D1590B"
                apiTag = "3"
                events.add(this)
            }
        } catch (ex: CloneNotSupportedException) {
            ex.printStackTrace()
        }
        return events
    }

    /**
     * Produces four entries with statuses 1 to 4, apiTag "1" and the pushId in str2; each clone
     * sets str2 again.
     */
    private fun buildPushEventList(): List<AnalysisBean> {
        val events = arrayListOf<AnalysisBean>()
        val downloadEvent = AnalysisBean().apply {
            status = "1"
            apiTag = "1"
            str1 = "afae1258b339441da3a39709ac91716f"
            str2 = currentAd!!.pushId
        }
        events.add(downloadEvent)
        try {
            downloadEvent.clone().apply {
                status = "2"
                str1 = "25f04e6056254b8fab75408ba436c005"
                str2 = currentAd!!.pushId
                events.add(this)
            }
            downloadEvent.clone().apply {
                status = "3"
                str1 = "f8106d0a96ed46748b6086ecd14fa0d0"
                str2 = currentAd!!.pushId
                events.add(this)
            }
            downloadEvent.clone().apply {
                status = "4"
                str1 = "9ad8fec477a7401993a3368314233608"
                str2 = currentAd!!.pushId
                events.add(this)
            }
        } catch (ex: CloneNotSupportedException) {
            ex.printStackTrace()
        }
        return events
    }

    /**
     * Produces four entries with statuses 1 to 4 and apiTag "2"; the clones copy the str2 and str3
     * worked out once for the base entry.
     */
    private fun buildDownloadEventList(): List<AnalysisBean> {
        val events = arrayListOf<AnalysisBean>()
        val downloadEvent = AnalysisBean().apply {
            status = "1"
            apiTag = "2"
            str1 = "d716026a67684c4895e7ff0db8917512"
            // The label is "默认图" for default ads and "通龄" for all-age self media; other types take
            // a label derived from mediaAge.
            str2 = when {
                BusinessAdUtil.isDefaultAd(
                    currentAd!!.adType
                ) -> "默认图"
                BusinessAdUtil.isAllAgeSelfAd(
                    currentAd!!.mediaType
                ) -> "通龄"
                else -> BusinessAdUtil.getStrFromMediaAge(currentAd!!.mediaAge)
            }
            // Default ads are identified by appKey and all other types by adID.
            str3 = if (BusinessAdUtil.isDefaultAd(currentAd!!.adType)) {
                currentAd!!.appKey
            } else {
                currentAd!!.adID
            }
        }
        events.add(downloadEvent)
        try {
            downloadEvent.clone().apply {
                status = "2"
                str1 = "418e3b49b3ba493dae094fa0d55e434c"
                events.add(this)
            }
            downloadEvent.clone().apply {
                status = "3"
                str1 = "0a61410f0f0e482192367048c552944d"
                events.add(this)
            }
            downloadEvent.clone().apply {
                status = "4"
                str1 = "b166bb0133864069b0e59fced80d472b"
                events.add(this)
            }
        } catch (ex: CloneNotSupportedException) {
            ex.printStackTrace()
        }
        return events
    }

}
