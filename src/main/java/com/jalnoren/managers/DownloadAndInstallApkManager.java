/*
 * A single existence check on the expected APK path decides whether to install right away or start
 * a download. Only the file's existence is tested.
 */
package com.jalnoren.managers;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;

import java.io.File;

/**
 * Installs a public app's APK from the apk folder (ApkUtil.getApkPath), where the callers found it
 * downloaded; an APK not there yet goes to the download plugin, which fetches and installs it (or
 * opens the market).
 */
public class DownloadAndInstallApkManager {
    private static final DownloadAndInstallApkManager INSTANCE = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return INSTANCE;
    }

    public void installPublicApk(OpenAppBean bean) {
        if (new File(ApkUtil.getApkPath(bean.appKey)).exists()) {
            ApkUtil.installApkWithInfo(bean);
        } else {
            // No listener is passed, so the caller gets no progress or result from this route.
            DownloadManagerPao.downloadApkForSystem(bean, null);
        }
    }
}
