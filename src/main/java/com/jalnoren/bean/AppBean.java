/*
 * Pairs an app key with a time kept as text, so the caller does any date parsing or comparison.
 */
package com.jalnoren.bean;

/**
 * An app and when it was last seen.
 */
public class AppBean {
    private String appKey;
    private String time;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
