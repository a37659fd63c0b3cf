/*
 * Reply model holding one address, openUrl, for downloading the APK.
 */
package com.jalnoren.plugin.payview.bean;

/**
 * 描述：apk 下载地址
 */
public class ApkDlUrlBean {
    private String openUrl;

    public String getOpenUrl() {
        return openUrl;
    }
}
