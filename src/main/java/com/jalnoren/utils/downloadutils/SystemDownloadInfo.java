/*
 * Wraps an OpenAppBean filled from the constructor, with the short name stored as appName;
 * getOpenAppBean hands out that same bean, so changes made to it show in this info.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;

/**
 * An APK to fetch with the system download manager: its url, app key (package) and short name.
 */
public class SystemDownloadInfo {
    private final OpenAppBean openAppBean = new OpenAppBean();

    public SystemDownloadInfo(String url, String appKey, String shortName) {
        openAppBean.url = url;
        openAppBean.appKey = appKey;
        openAppBean.appName = shortName;
    }

    public OpenAppBean getOpenAppBean() {
        return openAppBean;
    }
}
