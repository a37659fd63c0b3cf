/*
 * Plain Gson data holder with paired getters and setters and no logic. Fields without
 * SerializedName use their own names as JSON keys.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Gson bean for one material entry. Annotated fields map snake_case JSON keys such as app_key and
 * open_url. Duration and position are kept as strings, so any number parsing is left to callers.
 * This class is separate from com.jalnoren.bean.MaterialBean, which LocalADBean.buildWithAdDetail
 * reads.
 */
public class MaterialBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No annotation, so Gson reads the key adId exactly as spelled.
     */
    private String adId;
    @SerializedName(value = "app_key")
    private String appKey;
    @SerializedName(value = "app_name")
    private String appName;
    private String audio;
    private String duration;
    /**
     * The key filename, all lower case, fills fileName.
     */
    @SerializedName(value = "filename")
    private String fileName;

    private String image;
    @SerializedName(value = "is_system_browser")
    private String isSystemBrowser;
    @SerializedName(value = "open_type")
    private String openType;
    @SerializedName(value = "open_url")
    private String openUrl;
    private String position;
    /**
     * The annotation repeats the field name, so the key stays vertiserId as written.
     */
    @SerializedName(value = "vertiserId")
    private String vertiserId;
    /**
     * Read from the key thirdAdUrl; it stays null when that key is absent.
     */
    private String thirdAdUrl;

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Raw string straight from JSON, or null when the key is absent; no number check happens here.
     */
    public String getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImage() {
        return image;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Returned as stored, like duration, so any numeric use needs parsing and null handling by the
     * caller.
     */
    public String getPosition() {
        return position;
    }

    public String getThirdAdUrl() {
        return thirdAdUrl;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setThirdAdUrl(String thirdAdUrl) {
        this.thirdAdUrl = thirdAdUrl;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

}
