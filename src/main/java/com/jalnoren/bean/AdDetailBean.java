/*
 * Holds one own ad's server data as a mutable bean and shares much of ADMediaBean's field set
 * under the same names. Public fields for ordering and display options sit beside private fields
 * with plain getter and setter pairs, and almost all values are strings that stay null until set.
 * A few members differ: isBannerShow can only be read, getIsSelfProduct turns the boxed public
 * flag into text, and clone makes a shallow copy that shares its lists with the source.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * One own ad of the own-ad server (an entry of DomesticDataBean): what it promotes, its pictures and materials, when, where and how often it may show, and how a tap opens it.
 */
public class AdDetailBean implements Cloneable {
    /**
     * sequenceNumber and the other public fields have no accessors and are read or written
     * directly; sequenceNumber reads 0 until assigned.
     */
    public int sequenceNumber;
    /**
     * Boxed so it can hold null, TRUE or FALSE. getIsSelfProduct turns these into text, while
     * unboxing it directly when it is null throws NullPointerException.
     */
    public Boolean isSelfProduct;
    public String userType;
    public String offDuration;
    public String closeType;
    public String imageType;
    private String landscapeImage;
    private String logo;
    private String smallImage;
    private String ident;
    private String verticalImage;
    private String appKey;
    /**
     * Stored as a value separate from appKey; setting one never changes the other.
     */
    private String oppoAppKey;
    /**
     * startTime and endTime are text, while the slot bounds below are longs; nothing in this class
     * converts between the two.
     */
    private String startTime;
    private String endTime;
    /**
     * Primitive, so it reads false until set; its getter is isAllDayToShow, in the JavaBeans
     * boolean form.
     */
    private boolean allDayToShow;
    /**
     * Both slot bounds are longs that start at 0, so an unset pair reads as a zero-length range
     * rather than as missing.
     */
    private long startTimeSlot;
    private long endTimeSlot;
    private String openType;
    private String adType;
    private String mediaType;
    private String updateTime;
    private String id;
    private String video;
    private String smallImageGif;
    private String logoGif;
    private String image;
    private String showApps;
    private String regionCountry;
    /**
     * Starts null rather than empty. The getter hands back the stored list, and the setter keeps
     * the caller's list by reference.
     */
    private List<RegionListBean> regionList;
    private String dlNetType;
    private String showNum;
    private String mediaAge;
    private String vertiserId;
    private String appName;
    private String openUrl;
    private String appSize;
    private String isSystemBrowser;
    private String tag;
    private String showMark;
    private String isParentVerify;
    private String oid;
    private String webIsLandscape;
    private String webIsShareEntrance;
    private String isDirectDownload;
    private String isPush;
    private String zipName;
    /**
     * Shared the same way as regionList. clone copies only this reference, so a clone and its
     * source change the same material list.
     */
    private List<MaterialBean> mvMaterialList;
    private String adZip;
    /**
     * Independent of image, landscapeImage and verticalImage; setting any one of them leaves the
     * others as they were.
     */
    private String localImagePath;
    /** "1": the rest screen's ad shows its banner. */
    private String isBannerShow;
    private String videoType;
    private String videoTime;
    private String iqyId;
    /**
     * Width and height are strings; parse them before doing size arithmetic.
     */
    private String imageWidth;
    private String imageHeight;

    public String getLandscapeImage() {
        return landscapeImage;
    }

    public void setLandscapeImage(String landscapeImage) {
        this.landscapeImage = landscapeImage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isAllDayToShow() {
        return allDayToShow;
    }

    public void setAllDayToShow(boolean allDayToShow) {
        this.allDayToShow = allDayToShow;
    }

    public long getStartTimeSlot() {
        return startTimeSlot;
    }

    public void setStartTimeSlot(long startTimeSlot) {
        this.startTimeSlot = startTimeSlot;
    }

    public long getEndTimeSlot() {
        return endTimeSlot;
    }

    public void setEndTimeSlot(long endTimeSlot) {
        this.endTimeSlot = endTimeSlot;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSmallImageGif() {
        return smallImageGif;
    }

    public void setSmallImageGif(String smallImageGif) {
        this.smallImageGif = smallImageGif;
    }

    public String getLogoGif() {
        return logoGif;
    }

    public void setLogoGif(String logoGif) {
        this.logoGif = logoGif;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShowApps() {
        return showApps;
    }

    public void setShowApps(String showApps) {
        this.showApps = showApps;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public void setRegionCountry(String regionCountry) {
        this.regionCountry = regionCountry;
    }

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public String getDlNetType() {
        return dlNetType;
    }

    public void setDlNetType(String dlNetType) {
        this.dlNetType = dlNetType;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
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

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }

    public String getAdZip() {
        return adZip;
    }

    public void setAdZip(String adZip) {
        this.adZip = adZip;
    }

    /**
     * The only accessor for isBannerShow. With no setter, code can only read it, and it stays null
     * unless filled at the field level, for example by a reflective JSON parser.
     */
    public String getIsBannerShow() {
        return isBannerShow;
    }

    /** isSelfProduct as the rest screen's ad reads it ("1" / "0", null when unset). */
    public String getIsSelfProduct() {
        // Unboxes only after the null check, so an unset flag gives null instead of throwing; TRUE
        // gives "1" and FALSE gives "0". There is no matching setter, so the public field is
        // written directly.
        return isSelfProduct == null ? null : (isSelfProduct ? "1" : "0");
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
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

    /**
     * Object.clone copies each field as it is: strings and numbers match, while regionList and
     * mvMaterialList are the same list objects in both, so editing a list through the copy also
     * edits the original. Callers get back Object and must cast.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone does not throw here, but callers
        // still have to handle the declared CloneNotSupportedException.
        return super.clone();
    }
}
