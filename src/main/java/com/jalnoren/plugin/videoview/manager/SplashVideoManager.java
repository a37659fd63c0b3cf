/*
 * Tracks timestamps for the splash videos and picks which bundled video to play. Copy and write
 * times are kept per directory in the key chain, under the directory name plus a fixed suffix. The
 * Chinese and English update times come from the manifest. Every read goes through a parser that
 * turns a missing or malformed value into 0. renameCachedVideo links the two key-chain times: once
 * a downloaded file replaces the live one, its write time becomes its copy time. isBoxExpired
 * keeps one shared stamp and refreshes it each time an hour has passed.
 */
package com.jalnoren.plugin.videoview.manager;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videoview.common.VideoData;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;

/**
 * Description : 开机动画视频管理类<br>
 */
public class SplashVideoManager {

    /**
     * Suffixes are appended to a directory name the caller supplies, so each directory gets its
     * own copy and write entries; the box stamp uses one fixed key.
     */
    private static final String CACHE_KEY_SUFFIX = "pvvctbm_t";
    private static final String WRITE_KEY_SUFFIX = "pvvwtbm_t";
    private static final String BOX_TIME_KEY = "cbbpv_p_box";

    /**
     * 保存复制的时间<br>
     */
    public static void saveCopyTime(String dir, String time) {
        // The time is stored as text, and getCopyTime parses it back, so a value that is not a
        // whole number reads as 0.
        KeyChainUtil.get().setKeyChain(dir + CACHE_KEY_SUFFIX, "" + time);
    }

    /**
     * 获取英文版的更新时间<br>
     */
    public static long getEnUpdateTime() {
        return readManifestLong("VIDEO_EN_UPDATE_TIME");
    }

    /**
     * 保存写入的时间<br>
     */
    public static void saveWriteTime(String dir, String time) {
        KeyChainUtil.get().setKeyChain(dir + WRITE_KEY_SUFFIX, "" + time);
    }

    /**
     * 读取写入的时间<br>
     */
    public static long getWriteTime(String dir) {
        return readKeyChainLong(dir + WRITE_KEY_SUFFIX);
    }

    /**
     * 读取keychain中保存的数据<br>
     */
    private static long readKeyChainLong(String key) {
        // A null, empty or non-numeric entry makes parseLong throw NumberFormatException, which is
        // caught, so the method returns 0 instead.
        String value = KeyChainUtil.get().getKeyChain(key);
        long ret = 0;
        try {
            ret = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 读取配置文件中的键值对<br>
     */
    private static long readManifestLong(String key) {
        // This uses the same fallback as readKeyChainLong: an absent or non-numeric manifest value
        // gives 0.
        String value = ManifestUtil.getValueWithSubString(key);
        long ret = 0;
        try {
            ret = Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取中文版的更新时间<br>
     */
    public static long getZhUpdateTime() {
        return readManifestLong("VIDEO_ZH_UPDATE_TIME");
    }

    /**
     * 获取复制的时间<br>
     */
    public static long getCopyTime(String dir) {
        return readKeyChainLong(dir + CACHE_KEY_SUFFIX);
    }

    /**
     * 选择用来播放的视频<br>
     */
    public static VideoData chooseStartVideo() {
        // Both candidates carry their manifest update time, so the caller gets the time of
        // whichever file is returned.
        VideoData zhData = new VideoData("res/mov/jalnoren_start_zh.mp4", getZhUpdateTime());
        VideoData enData = new VideoData("res/mov/jalnoren_start_en.mp4", getEnUpdateTime());
        // The video in the device's own language is tried first and the other is the fallback; for
        // example, a non-zh device without the English asset still gets the Chinese one.
        if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
            // 使用中文视频
            if (AssetsUtil.checkFileExist(App.get(), zhData.path)) {
                return zhData;
            } else if (AssetsUtil.checkFileExist(App.get(), enData.path)) {
                return enData;
            }
        } else {
            // 使用英文视频
            if (AssetsUtil.checkFileExist(App.get(), enData.path)) {
                return enData;
            } else if (AssetsUtil.checkFileExist(App.get(), zhData.path)) {
                return zhData;
            }
        }
        // This is reached only when neither asset exists, so callers must handle null.
        return null;
    }

    /**
     * box是否失效了<br>
     */
    public static boolean isBoxExpired() {
        boolean isExpired = false;
        long currentTime = System.currentTimeMillis();
        // The gap must be strictly more than 3,600,000 ms. With a stamp of 1,000,000 and a current
        // time of 4,600,000 the gap is exactly one hour, which is not expired; at 4,600,001 it is.
        // With no stamp stored yet, the time reads as 0, so the first call reports expired.
        if ((currentTime - getBoxTime()) > 1 * 60 * 60 * 1000) {
            // 一个小时过去了
            isExpired = true;
            // The stamp moves only on expiry, so the next true result comes at least an hour after
            // this one.
            KeyChainUtil.get().setKeyChain(BOX_TIME_KEY, "" + currentTime);
        }
        return isExpired;
    }

    /**
     * 获取box保存的时间<br>
     */
    private static long getBoxTime() {
        return readKeyChainLong(BOX_TIME_KEY);
    }

    /**
     * 重命名缓存的Video<br>
     */
    public static void renameCachedVideo(String taskName) {
        String mov = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + taskName + "/mov.mp4";
        String mov2 = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + taskName + "/mov2.mp4";
        String mov2tmp = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + taskName + "/mov2.tmp";
        // A leftover temporary file is removed first.
        if (SDCardUtil.checkFileExist(mov2tmp)) {
            SDCardUtil.deleteFile4SDCard(mov2tmp);
        }
        if (SDCardUtil.checkFileExist(mov2)) {
            if (SDCardUtil.checkFileExist(mov)) {
                SDCardUtil.deleteFile4SDCard(mov);
            }
            // The old mov.mp4 is deleted before the rename. Only a successful rename copies the
            // task's write time into its copy time; if the rename fails, the copy time is left
            // unchanged.
            if (new File(mov2).renameTo(new File(mov))) {
                SplashVideoManager.saveCopyTime(taskName, "" + SplashVideoManager.getWriteTime(taskName));
            }
        }
    }
}
