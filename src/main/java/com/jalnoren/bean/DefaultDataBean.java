/*
 * Mutable holder for one bundled own-ad entry: its identity, the promoted app, pictures, open url
 * and timing. All of these are strings that start null and are stored exactly as given by the
 * setters, which do no parsing or validation, so the code that reads them handles missing or
 * malformed values.
 */
package com.jalnoren.bean;

/**
 * One own ad the app ships in its assets (res/android_zh.json / android_en.json): the app it
 * promotes (appKey, appName), its picture and the time it may show from.
 */
public class DefaultDataBean {
    private String ident;
    private String appKey;
    /**
     * Has a getter but no setter, so code can only read it. It stays null unless filled at the
     * field level, for example by a reflective JSON parser, and it is kept apart from appKey,
     * which can be set on its own.
     */
    private String oppoAppKey;
    private String appName;
    private String image;
    private String verticalImage;
    /**
     * Independent of image and verticalImage; setting one of the three leaves the others as they
     * were.
     */
    private String localImagePath;
    private String openUrl;
    /**
     * startTime, updateTime and showNum are text, so any comparison or count needs parsing by the
     * caller, and an unset value reads as null.
     */
    private String startTime;
    private String updateTime;
    private String showNum;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }
}
