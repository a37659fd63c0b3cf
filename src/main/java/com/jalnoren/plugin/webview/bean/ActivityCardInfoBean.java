/*
 * Carries the values passed to an activity card page: a token, an app key, a list of app info
 * strings, an Android ID, a device ID and an activity code. Every field is a plain mutable
 * property with no checks, so any of them may be null until it is set.
 */
package com.jalnoren.plugin.webview.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * <p>
 * 活动卡url传入的参数
 */
public class ActivityCardInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String token;
    private String appkey;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so a change made through either side shows up in the bean.
     */
    private List<String> appInfoList;
    private String androidId;
    private String deviceId;
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public List<String> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<String> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
