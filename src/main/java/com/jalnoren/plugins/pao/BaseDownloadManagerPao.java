/*
 * Passes an OpenAppBean and a listener of any type to downloadApkForSystem on the DownloadManager
 * plugin, calling it by name through ReflectUtil.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.bean.OpenAppBean;

/**
 * The game's system download of an APK: the download plugin registered as DownloadManager (the
 * fullest of the two download names) does it; a no-op when the build has no such plugin.
 */
public class BaseDownloadManagerPao extends BasePao {

    public static void downloadApkForSystem(OpenAppBean openAppBean, Object listener) {
        // The listener is typed Object, so the compiler checks nothing about it; the plugin's
        // method has to accept what is passed.
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.DownloadManager), "downloadApkForSystem", openAppBean, listener);
    }
}
