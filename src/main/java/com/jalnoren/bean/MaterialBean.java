/*
 * Describes one ad material: media paths for image, audio and video, and for patch ads its ids,
 * timing and how a tap opens it. getADMaterialType turns the media fields into one of three kinds
 * by a fixed order of checks. getADImageByScreenOrientation always hands back the day picture. The
 * patch-ad fields have getters only, and isSelfProduct is a Boolean that may be null.
 */
package com.jalnoren.bean;

/**
 * One material (image, audio, video) of a video-patch or rest ad.
 */
public class MaterialBean {
    /**
     * These image fields are public and read or written directly; dayimage also decides the GIF
     * case below.
     */
    public String dayimage;
    public String buttonimage;
    public String nightimage;
    public String videoFirstFrame;
    private String position;
    private String appKey;
    private String fileName;
    private String audio;
    private String video;
    // the MV patch ad's own fields (MvAdDataManager, PreAdManager, PauAdManager)
    private String adId;
    private String appName;
    /**
     * Kept as text, so the caller must parse the duration before using it as a number.
     */
    private String duration;
    private String image;
    private String openType;
    private String openUrl;
    private String isDirectDownload;
    private String isParentVerify;
    private String isSystemBrowser;
    private String webIsLandscape;
    private String webIsShareEntrance;
    /**
     * Boxed, so null means unset, and a caller that unboxes it must check for null first.
     */
    private Boolean isSelfProduct;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /** Video when there is a video, GIF with audio for a .gif picture, else picture with audio. */
    public ADMaterialType getADMaterialType() {
        // The video check comes first: any non-empty video path gives VIDEO even when dayimage is
        // a GIF. For example, video "a.mp4" with dayimage "b.gif" is VIDEO.
        if (video != null && !video.isEmpty()) {
            return ADMaterialType.VIDEO;
        }
        // The suffix test ignores case, so "Banner.GIF" counts as a GIF, and a null dayimage falls
        // through to the last case.
        if (dayimage != null && dayimage.toLowerCase().endsWith(".gif")) {
            return ADMaterialType.GIF_AND_AUDIO;
        }
        // Everything else, including a material with no media at all, comes out as
        // IMAGE_AND_AUDIO.
        return ADMaterialType.IMAGE_AND_AUDIO;
    }


    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /** The picture to show: the day picture (the app's pages have no night mode). */
    public String getADImageByScreenOrientation() {
        // Returns null when dayimage is unset; nightimage is never read and the screen orientation
        // plays no part.
        return dayimage;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getIsDirectDownload() {
        return isDirectDownload;
    }

    public String getIsParentVerify() {
        return isParentVerify;
    }

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean isSelfProduct() {
        return isSelfProduct;
    }

}
