package com.jalnoren.bean;

/**
 * The custom exit page's data (CustomShutdownPao.getData): image, app and link.
 */
public class AdDetailBean {
    private String localImagePath;
    private String appKey;
    private String appName;
    private String openUrl;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
