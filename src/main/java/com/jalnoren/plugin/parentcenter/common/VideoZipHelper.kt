/*
 * Keeps the current VideoZipBean in memory, restoring it on first use from the key-chain store
 * under "zip_address" and writing it back there in setVideoZip. Each path getter joins the SD
 * movies directory with one URL field of the bean and returns the absolute path only if that file
 * exists, otherwise "". shouldDownloadZip combines the login state, the two reminder switches and
 * the missing-file checks. downloadZip then queues dialogs through FifoDialogManager and asks for
 * confirmation first when on a mobile network.
 */
package com.jalnoren.plugin.parentcenter.common

import android.content.Context
import android.text.TextUtils
import com.jalnoren.plugin.account.manager.LoginManager
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog
import com.jalnoren.plugin.parentcenter.dialog.PCNetTipDialog
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugin.parentcenter.util.FileUtils
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.utils.PCKeyChainUtils
import com.jalnoren.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * 视频压缩资源下载、获取
 */
object VideoZipHelper {
    private var videoZip: VideoZipBean? = null

    fun setVideoZip(videoZip: VideoZipBean) {
        VideoZipHelper.videoZip = videoZip
        // The bean is persisted as JSON so that init can restore it after a restart.
        PCKeyChainUtils.setKeyData("zip_address", JsonHelper.toJson3(videoZip))
    }

    /**
     * 获取刷牙视频，没有资源返回空字符串
     */
    fun getBrushPath(): String {
        var path = ""
        videoZip?.let {
            if (!TextUtils.isEmpty(it.brush_url)) {
                // The directory and the URL are joined by plain concatenation, with no separator
                // inserted; a file that does not exist yields "".
                val movePath = FileUtils.getSdMovesPath() + it.brush_url
                val videoFile = File(movePath)
                if (videoFile.exists()) {
                    path = videoFile.absolutePath
                }
            }
        }
        return path
    }

    /**
     * 获取吃饭视频，没有资源返回空字符串
     */
    fun getEatPath(): String {
        var path = ""
        videoZip?.let {
            if (!TextUtils.isEmpty(it.eat_url)) {
                val movePath = FileUtils.getSdMovesPath() + it.eat_url
                val videoFile = File(movePath)
                if (videoFile.exists()) {
                    path = videoFile.absolutePath
                }
            }
        }
        return path
    }

    /**
     * 获取午休视频，没有资源返回空字符串
     */
    fun getSiestaPath(): String {
        var path = ""
        videoZip?.let {
            if (!TextUtils.isEmpty(it.siesta_url)) {
                val movePath = FileUtils.getSdMovesPath() + it.siesta_url
                val videoFile = File(movePath)
                if (videoFile.exists()) {
                    path = videoFile.absolutePath
                }
            }
        }
        return path
    }

    /**
     * 获取坐姿视频，没有资源返回空字符串
     */
    fun getSittingPath(): String {
        var path = ""
        videoZip?.let {
            if (!TextUtils.isEmpty(it.sitting_url)) {
                val movePath = FileUtils.getSdMovesPath() + it.sitting_url
                val videoFile = File(movePath)
                if (videoFile.exists()) {
                    path = videoFile.absolutePath
                }
            }
        }
        return path
    }

    /**
     * 宝贝提醒是否开启
     */
    fun isBabyAlarmEnabled(): Boolean {
        // The switch is stored as a string; only "1" counts as on, and a missing key defaults to
        // "0".
        return PCKeyChainUtils.getValues("PC_BabyAlarm", "0") == "1"
    }

    /**
     * 是否有资源缺失
     */
    fun isAnyResourceMissing(): Boolean {
        // This is also true when videoZip is null, since every getter then returns "".
        return TextUtils.isEmpty(getBrushPath())
                || TextUtils.isEmpty(getEatPath())
                || TextUtils.isEmpty(getSiestaPath())
                || TextUtils.isEmpty(getSittingPath())
    }

    fun isLoggedIn() = LoginManager.isLogin()

    /**
     * This runs on first access to the object. If nothing is stored, videoZip stays null until
     * setVideoZip is called.
     */
    init {
        val zipData = PCKeyChainUtils.getValues("zip_address")
        if (!TextUtils.isEmpty(zipData)) {
            videoZip = JsonHelper.fromJsonType(zipData, object : TypeToken<VideoZipBean>() {}.type)
        }
    }

    /**
     * 是否需要下载视频资源
     */
    fun shouldDownloadZip(): Boolean {
        // For example, logged in, only the sitting tip on and the brush video missing gives true;
        // when logged out it is always false.
        return LoginManager.isLogin() && (isBabyAlarmEnabled() || isSittingTipEnabled()) && isAnyResourceMissing()
    }

    /**
     * 显示下载弹窗
     */
    fun downloadZip(context: Context, di: DownloadInterface?) {
        // When offline, only a toast is shown and di is never called, so the caller gets neither
        // fail nor a download dialog.
        if (!CommonUtil.isNetworkConnected(context)) {
            ToastUtil.showToastShort("当前网络不可用")
            return
        }
        if (CommonUtil.isMobileNetwork()) {
            // On mobile data, cancelling reports di.fail(), while confirming queues the
            // DownloadDialog behind any dialogs already waiting.
            FifoDialogManager.showDialog(PCNetTipDialog(context, object : NetTipInterface {
                override fun cancel() {
                    di?.fail()
                }

                override fun confirm() {
                    FifoDialogManager.showDialog(DownloadDialog(context, di))
                }
            }))
        } else {
            // Any other connected network skips the confirmation and queues the download directly.
            FifoDialogManager.showDialog(DownloadDialog(context, di))
        }
    }

    /**
     * 坐姿提醒是否开启
     */
    fun isSittingTipEnabled() = PCKeyChainUtils.getValues("PC_SittingTip", "0") == "1"
}
