/*
 * Builds the game management list from a JSON array saved under the "child_package_list"
 * preference and passes it to the view. initSonPackageData parses the beans and sums the disk size
 * of every path each bean lists. It writes a size and last-play description into each bean through
 * getTime, keeps the beans that pass the filter, sorts them by timestamp, and reports the total
 * size and the list to the view. Beans are changed in place, and nothing is kept between calls.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.base.BasePresenter
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.SdUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Collections
import java.util.Date

/**
 * @des 游戏管理 Presenter
 */
class DownloadManagerPresenter(private val view: DownloadManagerView) :
    BasePresenter<DownloadManagerView>() {

    /**
     * 游玩时间说明
     * @param timeStamp String 时间戳（秒）
     * @return String 游玩时间文字
     */
    fun getTime(timeStamp: String): String {
        // An empty timestamp keeps the default "today" text, and a timestamp of 0 or below means
        // the game was never played.
        var time = "今天使用"
        if (!TextUtils.isEmpty(timeStamp)) {
            // A non-numeric string throws here; the value is in seconds, so it is multiplied by
            // 1000 to get milliseconds for Date.
            val timeLong = timeStamp.toLong()
            if (timeLong > 0) {
                val diffDay = DateUtil.getGapCount(Date(timeLong * 1000), Date())
                // Example: a play three days ago gives a gap of 3 and the text "3天前使用", while a
                // gap of 0 or below falls back to the "today" text.
                time = if (diffDay == 1) {
                    "昨天使用"
                } else if (diffDay > 0) {
                    "${diffDay}天前使用"
                } else {
                    "今天使用"
                }
            } else {
                time = "未使用过"
            }
        }
        return time
    }

    /**
     * 加载子包数据
     */
    fun initSonPackageData() {
        // A missing preference yields an empty string, which skips parsing and leaves the list
        // empty.
        val sonPackageListData = SpUtil.getString("child_package_list", "")
        BBLogUtil.e("SonPackageData $sonPackageListData")
        val packageList: MutableList<SonPackageBean> = mutableListOf()
        var totalSize = 0L
        if (!TextUtils.isEmpty(sonPackageListData)) {
            val type = object : TypeToken<MutableList<SonPackageBean>>() {}.type
            val sonPackageList = Gson().fromJson<MutableList<SonPackageBean>>(sonPackageListData, type)
            sonPackageList.forEach { sonPackageBean ->
                var packageSize = 0L
                // Paths are joined with "|" and each folder's size is added, so a bean with two
                // package folders and one sound folder sums three sizes.
                if (!TextUtils.isEmpty(sonPackageBean.subpkgPath)) {
                    val pathList = sonPackageBean.subpkgPath.split("|")
                    pathList.forEach {
                        packageSize += SdUtil.getFolderSize(File(it))
                    }
                }
                if (!TextUtils.isEmpty(sonPackageBean.subsoundPath)) {
                    val pathList = sonPackageBean.subsoundPath.split("|")
                    pathList.forEach {
                        packageSize += SdUtil.getFolderSize(File(it))
                    }
                }
                sonPackageBean.packSize = packageSize
                val formatSize = SdUtil.getFormatSize(sonPackageBean.packSize)
                // The description is built before filtering, so beans that are dropped also get
                // it.
                val timeInfo = getTime(sonPackageBean.timestamp)
                sonPackageBean.describe = "大小: $formatSize $timeInfo"
                //isOpen 为 1 的不显示 大小为 0 的不显示 时间戳为 -1 或 0 的不显示
                if (sonPackageBean.isOpen != "1" &&
                    sonPackageBean.packSize > 0 &&
                    "-1" != sonPackageBean.timestamp &&
                    "0" != sonPackageBean.timestamp
                ) {
                    // Only kept beans count toward the total size.
                    packageList.add(sonPackageBean)
                    totalSize += sonPackageBean.packSize
                }
            }
            //按照游玩时间进行 sort
            Collections.sort(packageList, object : Comparator<SonPackageBean> {
                override fun compare(sonPackage1: SonPackageBean?, sonPackage2: SonPackageBean?): Int {
                    // Every listed bean passed the timestamp filter, but a non-numeric timestamp
                    // would still throw here. Ascending order puts the oldest play first; equal
                    // times return 0.
                    val time1 = sonPackage1!!.timestamp.toLong()
                    val time2 = sonPackage2!!.timestamp.toLong()
                    return if (time1 > time2) {
                        1
                    } else if (time1 < time2) {
                        -1
                    } else {
                        0
                    }
                }
            })
            //计算包总大小
            val totalSizeInfo = SdUtil.getFormatSize(totalSize)
            // The total size is sent only when stored data existed, while the list is always sent,
            // and it is empty if nothing was stored or kept.
            view.initPackSize(totalSizeInfo)
        }
        view.initPackList(packageList)
    }
}
