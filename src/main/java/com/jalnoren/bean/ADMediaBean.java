/*
 * Holds one ad's media and display data as a mutable bean that anything may read or change. A few
 * values are public fields with no accessors. The rest are private, behind getter and setter pairs
 * that store and return values as given, with no checks or copies. Almost every value is text,
 * including flags, sizes, counts and times, so callers parse or compare the strings themselves,
 * and each stays null until set. Only sequenceNumber and superApp are primitives, starting at 0
 * and false.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * Has only the default constructor and no equals or hashCode, so two beans with the same values
 * are still different keys in sets and maps.
 */
public class ADMediaBean {
    /**
     * A boxed Boolean with three states: null when never set, otherwise TRUE or FALSE. Using it
     * directly in a condition unboxes it, which throws NullPointerException while it is null.
     */
    public Boolean isSelfProduct;
    public String userType;
    /**
     * Public and primitive, so it reads 0 before anything sets it, and that cannot be told apart
     * from a real position of 0.
     */
    public int sequenceNumber;
    public String folderPath;
    public String offDuration;
    public String closeType;
    public String imageType;
    /**
     * localImagePath and appImagePath are separate fields; setting one leaves the other unchanged.
     */
    private String localImagePath;
    private String localApkPath;
    private String adID;
    private String pushId;
    private String jumpParams;
    private String adInfo;
    /**
     * A primitive flag read through isSuperApp, so JavaBeans tools see the property as superApp;
     * it starts false.
     */
    private boolean superApp;
    private String appName;
    private String ident;
    private String mediaType;
    private String appImagePath;
    /**
     * Starts null, not empty, so callers test for null before iterating the MaterialBean items.
     */
    private List<MaterialBean> mvMaterialList;
    private String video;
    private String adType;
    private String appKey;
    private String mediaAge;
    private String vertiserId;
    private String appLink;
    private String openType;
    private String updateTime;
    private String appSize;
    private String showNum;
    /**
     * Like isDirectDownload, isParentVerify and the web flags, this is a String rather than a
     * boolean; which texts count as yes is up to the code that reads it.
     */
    private String isSystemBrowser;
    private String tag;
    private String showMark;
    private String isParentVerify;
    private String oid;
    private String webIsLandscape;
    private String webIsShareEntrance;
    private String isDirectDownload;
    private String videoType;
    private String videoTime;
    private String iqyId;
    /**
     * Width and height are text; parse them before any size arithmetic, and expect null when they
     * were never set.
     */
    private String imageWidth;
    private String imageHeight;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getLocalApkPath() {
        return localApkPath;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    /**
     * Returns the stored list object itself, so adding or removing items through the result
     * changes this bean.
     */
    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getMvMaterialList.
     */
    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public void setMediaAge(String mediaAge) {
        this.mediaAge = mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShowMark() {
        return showMark;
    }

    public void setShowMark(String showMark) {
        this.showMark = showMark;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public void setIsParentVerify(String isParentVerify) {
        this.isParentVerify = isParentVerify;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public void setWebIsShareEntrance(String webIsShareEntrance) {
        this.webIsShareEntrance = webIsShareEntrance;
    }

    public String getIsDirectDownload() {
        return isDirectDownload;
    }

    public void setIsDirectDownload(String isDirectDownload) {
        this.isDirectDownload = isDirectDownload;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getIqyId() {
        return iqyId;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * A plain getter for a primitive, so unlike the boxed isSelfProduct field it never returns
     * null.
     */
    public boolean isSuperApp() {
        return superApp;
    }

    public void setSuperApp(boolean superApp) {
        this.superApp = superApp;
    }
}
