/*
 * Saves the first frame of the splash video as a PNG in the external cache, named by the video's
 * MD5, for getCacheBitmap to read back. createCacheFrame resolves the video path, hashes it and
 * extracts the frame on a worker thread. It skips extraction when the PNG already exists or when
 * three attempts have been counted for the current version code. The callbackCalled flag lets the
 * listener hear back once per request, whether the frame is saved, a step fails, or the
 * three-second timer fires first.
 */
package com.jalnoren.plugin.videoview.manager;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.videoview.common.VideoData;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

import java.io.File;

/**
 * 功能：生成视频缓存帧
 */

public class CacheFrameManager {

    private static final String LOG_TAG = "处理缓存帧";
    private static final String CREATE_TIME_KEY = "CREATE_CACHE_FRAME_TIME";
    private static final int MAX_CREATE_TIMES = 3;
    private boolean isAssetSource;
    private boolean callbackCalled;
    private static CacheFrameManager instance;
    private String cachePath;

    /**
     * The key carries the version code, so the attempt count starts from zero for each app
     * version; for example, version 12 reads CREATE_CACHE_FRAME_TIME12.
     */
    private boolean isCreateLimitReached() {
        int createTimes = SpUtil.getInt(CREATE_TIME_KEY + App.getAppInfo().getVersionCode(), 0);
        return createTimes >= MAX_CREATE_TIMES;
    }

    public String resolveVideoPath() {
        String lan = UIUtil.getLanguage();
        VideoData videoData = SplashVideoManager.chooseStartVideo();

        // The storage copy is used only when write permission is granted, the file exists, and its
        // copy time is at least the chosen video's timestamp. Otherwise the chosen video's own
        // path is returned, or null when none was chosen.
        if (videoData != null && PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            SplashVideoManager.renameCachedVideo(lan);
            String sdPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren" + "/" + "mov" + "/" + lan + "/" + "mov.mp4";
            long newVersionTime = videoData.timeStamp;
            long curTime = SplashVideoManager.getCopyTime(lan);
            BBLogUtil.e("VideoView", "curTimeStamp：" + curTime + ",localTimeStamp:" + newVersionTime);
            if (SDCardUtil.checkFileExist(sdPath) && curTime >= newVersionTime) {
                return sdPath;
            }
        }
        return videoData != null ? videoData.path : null;
    }

    public static CacheFrameManager getInstance() {
        if (instance == null) {
            synchronized (CacheFrameManager.class) {
                instance = new CacheFrameManager();
            }
        }
        return instance;
    }

    public void createCacheFrame(final CreateCacheFrameListener listener) {
        // Cleared for each request so that notifyComplete lets exactly one listener call through
        // for this run.
        callbackCalled = false;
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = resolveVideoPath();
                    if (TextUtils.isEmpty(videoPath)) {
                        notifyComplete(listener);
                        return;
                    }
                    BBLogUtil.e(LOG_TAG, "获取md5开始");
                    String md5;
                    // Paths starting with res are opened from the app assets rather than the file
                    // system, both for hashing here and later in extractFrame.
                    if (videoPath.startsWith("res")) {
                        isAssetSource = true;
                        md5 = BBFileUtil.getInputStreamMD5(App.get().getAssets().open(videoPath));
                    } else {
                        md5 = BBFileUtil.getFileMD5(new File(videoPath));
                    }
                    BBLogUtil.e(LOG_TAG, "获取md5结束");
                    if (TextUtils.isEmpty(md5)) {
                        notifyComplete(listener);
                        return;
                    }
                    // The name comes from the content hash, so the same video found at another
                    // path maps to the same PNG.
                    cachePath = App.get().getExternalCacheDir() + "/cacheframe/" + md5 + ".png";
                    if (BBFileUtil.checkFile(cachePath) || isCreateLimitReached()) {
                        notifyComplete(listener);
                        return;
                    }
                    extractFrame(listener, videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyComplete(listener);
                }
            }
        });
    }

    private void extractFrame(final CreateCacheFrameListener listener, String videoPath) throws Exception {
        // Counts an attempt and completes anyway if extraction takes longer than 3 seconds
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                String key = CREATE_TIME_KEY + App.getAppInfo().getVersionCode();
                int createTimes = SpUtil.getInt(key, 0);
                if (createTimes < MAX_CREATE_TIMES) {
                    createTimes++;
                    SpUtil.putInt(key, createTimes);
                }
                notifyComplete(listener);
            }
        }, 3000);
        // The timer above is not removed after a successful save, so every extraction adds one
        // attempt after three seconds. The flag keeps it from notifying the listener twice.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (isAssetSource) {
            BBLogUtil.e("assets = " + videoPath);
            AssetFileDescriptor fd = App.get().getAssets().openFd(videoPath);
            mmr.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } else {
            BBLogUtil.e("sdcard = " + videoPath);
            mmr.setDataSource(videoPath);
        }
        // Takes the sync frame closest to time 0, which is the start of the video.
        Bitmap bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        BBFileUtil.savePNG(bitmap, cachePath);
        notifyComplete(listener);
    }

    private void notifyComplete(CreateCacheFrameListener listener) {
        if (listener != null && !callbackCalled) {
            callbackCalled = true;
            listener.onCreateComplete();
        }
    }

    /**
     * 获取缓存帧
     */
    public Bitmap getCacheBitmap() {
        // Returns null until createCacheFrame has computed a cache path in this process.
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        return BitmapUtil.getBitmapFromPath(cachePath);
    }
}
