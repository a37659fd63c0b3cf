/*
 * Plain holder pairing a local APK's appKey with its current show count and its local APK type.
 * All are strings with no checks, and unset fields stay null.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * How often a local APK promotion was shown.
 */
public class ShowNumBean {
    private String appKey;
    private String curShowNum;
    private String localApkType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCurShowNum() {
        return curShowNum;
    }

    public void setCurShowNum(String curShowNum) {
        this.curShowNum = curShowNum;
    }

    public String getLocalApkType() {
        return localApkType;
    }

    public void setLocalApkType(String localApkType) {
        this.localApkType = localApkType;
    }
}
