/*
 * Carries one icon from the box lists to the screen. The key, the oppo key, the name and the icon
 * path can all be rewritten through setters. Which key is used depends on the channel, and which
 * kind of path depends on whether the data is the default set.
 */
package com.jalnoren.plugin.box.bean;

/**
 * One icon of the box lists: the app it opens (appKey, or oppoAppKey on the OPPO channel), its
 * name, its icon (file path, or asset path for the default data) and its store/download url.
 */
public class IconViewBean {
    private String appKey;
    private String oppoAppKey;
    private String appName;
    private String iconPath;
    private String openUrl;
    private String adType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Like openUrl, adType has no setter, so code in this file never writes it; it only ever holds
     * what the reply put there.
     */
    public String getAdType() {
        return adType;
    }
}
