package com.jalnoren.managers;

import android.os.Environment;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.OpenAppBean;

import java.io.File;

/**
 * Downloads a public app's APK and installs it when done (the installing part of the app's
 * recommendations).
 */
public class DownloadAndInstallApkManager {
    private static final DownloadAndInstallApkManager INSTANCE = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return INSTANCE;
    }

    public void installPublicApk(OpenAppBean bean) {
        File dir = App.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = new File(dir, bean.appKey + ".apk").getAbsolutePath();
        if (new File(path).exists()) {
            PlatformSystem.install(path, bean.appKey, bean.type);
        } else {
            PlatformSystem.downloadFile(bean.url, path, bean.appKey, bean.appKey, true);
        }
    }
}
