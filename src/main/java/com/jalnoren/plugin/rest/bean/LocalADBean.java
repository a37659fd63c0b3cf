/*
 * Holds one ad's local data. buildWithAdDetail parses a JSON string into AdDetailBean with Gson
 * and copies selected fields. It turns "1" flags into booleans and joins material file names onto
 * the local folder path. The remaining fields are plain properties that buildWithAdDetail does not
 * fill, so they stay null until a setter is called. RestAnalysis reads the app id, key, name, open
 * URL, self-product flag and direct-download flag from this bean.
 */
package com.jalnoren.plugin.rest.bean;

import android.text.TextUtils;

import com.jalnoren.bean.AdDetailBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

/**
 * Describe: 将AdDetailBean转换成LocalADBean
 */
public class LocalADBean {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Null or empty input makes Gson return null, so the next use of adDetailBean throws;
     * malformed JSON makes Gson throw. Neither case is caught here.
     */
    public static LocalADBean buildWithAdDetail(String adDetail) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adDetail}, null, changeQuickRedirect, true, "buildWithAdDetail(String)", new Class[]{String.class},
                LocalADBean.class);
        if (proxyResult.isSupported) {
            return (LocalADBean) proxyResult.result;
        }
        AdDetailBean adDetailBean = new Gson().fromJson(adDetail, AdDetailBean.class);
        LocalADBean bean = new LocalADBean();
        // Flags compare to "1" exactly: "1" gives true, while "0", "true" or null give false.
        bean.setShowBanner(TextUtils.equals("1", adDetailBean.getIsBannerShow()));
        // Must be set before the material block, which builds its paths from getFolderPath.
        bean.setFolderPath(adDetailBean.getLocalImagePath());
        List<com.jalnoren.bean.MaterialBean> mvMaterialList = adDetailBean.getMvMaterialList();
        // Only the first material is used. Each path is folder, separator, then file name: folder
        // /a with audio x.mp3 gives /a/x.mp3. A null part turns into the text null inside the
        // path.
        if (adDetailBean.getMvMaterialList() != null && !mvMaterialList.isEmpty()) {
            com.jalnoren.bean.MaterialBean materialBean = mvMaterialList.get(0);
            bean.setAudio(bean.getFolderPath() + File.separator + materialBean.getAudio());
            bean.setNightImage(bean.getFolderPath() + File.separator + materialBean.nightimage);
            bean.setButtonImage(bean.getFolderPath() + File.separator + materialBean.buttonimage);
            bean.setDayImage(bean.getFolderPath() + File.separator + materialBean.dayimage);
        }
        bean.setOpenUrl(adDetailBean.getOpenUrl());
        bean.setOpenType(adDetailBean.getOpenType());
        bean.setSelfProduct(TextUtils.equals("1", adDetailBean.getIsSelfProduct()));
        bean.setAdId(adDetailBean.getId());
        bean.setParentVerify(TextUtils.equals("1", adDetailBean.getIsParentVerify()));
        // Kept as the raw string, unlike the flags above that become booleans.
        bean.setIsSystemBrowser(adDetailBean.getIsSystemBrowser());
        bean.setAppKey(adDetailBean.getAppKey());
        bean.setAppName(adDetailBean.getAppName());
        bean.setWebIsShareEntrance(adDetailBean.getWebIsShareEntrance());
        bean.setWebIsLandscape(adDetailBean.getWebIsLandscape());
        // Stored raw; getIsDirectDownload converts it to a boolean each time it is read.
        bean.setIsDirectDownload(adDetailBean.getIsDirectDownload());
        return bean;
    }

    /**
     * buildWithAdDetail 中赋值的字段
     **/
    private boolean showBanner;
    /**
     * Local directory under which the audio and image paths are built.
     */
    private String folderPath;
    private String audio;
    private String nightImage;
    private String buttonImage;
    private String dayImage;
    private String openUrl;
    private String openType;
    /**
     * RestAnalysis.trackSelfProduct checks this before it tracks anything.
     */
    private boolean isSelfProduct;
    private String adId;
    private boolean isParentVerify;
    private String isSystemBrowser;
    /**
     * Also the single map key that RestAnalysis.trackSelfProduct records; a null or empty key
     * skips tracking.
     */
    private String appKey;
    private String appName;
    /**
     * These names apply only when Gson reads or writes this bean itself; buildWithAdDetail sets
     * the fields through setters.
     */
    @SerializedName(value = "web_is_share_entrance")
    private String webIsShareEntrance;
    @SerializedName(value = "web_is_landscape")
    private String webIsLandscape;
    @SerializedName(value = "is_direct_download")
    private String isDirectDownload;

    /**
     * buildWithAdDetail sets none of the fields from here on.
     */
    private String mvAdPos;
    private String adKey;
    private String adType;
    private String exposureUrl;
    private String clickUrl;
    private String welcomeStatus;
    /**
     * Copied into OpenAppBean.appId by RestAnalysis.toOpenAppBean; it is null unless set.
     */
    private String appId;
    private String appLink;
    private String startTime;
    private String endTime;
    private String image;
    private String leftImage;
    private String vertiserId;
    /**
     * Lists of QBankBean and PmaterialBean entries, null until set.
     */
    private List<QBankBean> qbank;
    private List<PmaterialBean> pmaterial;

    public String getAdId() {
        return adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAudio() {
        return audio;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDayImage() {
        return dayImage;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getImage() {
        return image;
    }

    /**
     * Patched like the static methods, but with this as the target and false for the static flag.
     * Returns true only for the exact string "1".
     */
    public boolean getIsDirectDownload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getIsDirectDownload()", new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return TextUtils.equals("1", isDirectDownload);
    }

    /**
     * Returned raw, with no conversion, unlike getIsDirectDownload.
     */
    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public String getMvAdPos() {
        return mvAdPos;
    }

    public String getNightImage() {
        return nightImage;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public List<PmaterialBean> getPmaterial() {
        return pmaterial;
    }

    public List<QBankBean> getQbank() {
        return qbank;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getWebIsLandscape() {
        return webIsLandscape;
    }

    public String getWebIsShareEntrance() {
        return webIsShareEntrance;
    }

    public String getWelcomeStatus() {
        return welcomeStatus;
    }

    public boolean isParentVerify() {
        return isParentVerify;
    }

    /**
     * True only if buildWithAdDetail saw "1", or a caller set it.
     */
    public boolean isSelfProduct() {
        return isSelfProduct;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setButtonImage(String buttonImage) {
        this.buttonImage = buttonImage;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDayImage(String dayImage) {
        this.dayImage = dayImage;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Only "1" later reads as true in getIsDirectDownload.
     */
    public void setIsDirectDownload(String isDirectDownload) {
        this.isDirectDownload = isDirectDownload;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public void setMvAdPos(String mvAdPos) {
        this.mvAdPos = mvAdPos;
    }

    public void setNightImage(String nightImage) {
        this.nightImage = nightImage;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Writes the field isParentVerify; buildWithAdDetail passes true only for "1".
     */
    public void setParentVerify(boolean parentVerify) {
        isParentVerify = parentVerify;
    }

    public void setPmaterial(List<PmaterialBean> pmaterial) {
        this.pmaterial = pmaterial;
    }

    public void setQbank(List<QBankBean> qbank) {
        this.qbank = qbank;
    }

    /**
     * Controls whether RestAnalysis.trackSelfProduct records this ad.
     */
    public void setSelfProduct(boolean selfProduct) {
        isSelfProduct = selfProduct;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public void setWebIsLandscape(String webIsLandscape) {
        this.webIsLandscape = webIsLandscape;
    }

    public void setWebIsShareEntrance(String webIsShareEntrance) {
        this.webIsShareEntrance = webIsShareEntrance;
    }

    public void setWelcomeStatus(String welcomeStatus) {
        this.welcomeStatus = welcomeStatus;
    }

}
