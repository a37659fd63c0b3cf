/*
 * Carries one own ad for the player: the folder of its files, its type and ids, its material list
 * and string flags. Every field has a plain getter and setter except userType, which is public and
 * has neither.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * An own ad handed to the video player (patch ads).
 */
public class LocalADBean {
    public String userType;
    /**
     * The folder path is kept as given; nothing here checks that it exists.
     */
    private String folderPath;
    private String adType;
    private String vertiserId;
    private String adId;
    /**
     * Holds the materials in the order given, and each MaterialBean decides its own media kind.
     */
    private List<MaterialBean> mvMaterialList;
    /**
     * These flags are strings, not booleans, so callers compare text values, and null means the
     * flag was never set.
     */
    private String showMark;
    private String isParentVerify;
    private String isSystemBrowser;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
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

    public String getIsSystemBrowser() {
        return isSystemBrowser;
    }

    public void setIsSystemBrowser(String isSystemBrowser) {
        this.isSystemBrowser = isSystemBrowser;
    }
}
