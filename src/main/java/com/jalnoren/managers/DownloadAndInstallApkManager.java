package com.jalnoren.managers;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.ApkUtil;

/**
 * Installs a public app's downloaded APK (the installing part of the app's recommendations).
 */
public class DownloadAndInstallApkManager {
    private static final DownloadAndInstallApkManager INSTANCE = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return INSTANCE;
    }

    public void installPublicApk(OpenAppBean bean) {
        ApkUtil.installApkWithInfo(bean);
    }
}
