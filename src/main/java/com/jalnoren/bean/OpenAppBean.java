/*
 * Carries one app to open or fetch as public fields read and set directly: its name, url, ids and
 * the analytics keys for each step. Three constructors set nothing, only appKey, or url, appKey
 * and appName; every other field starts null or false.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * An app to open, download or buy from the store (recommendations, pushes, the super app), with
 * the analytics keys of each step of that flow.
 */
public class OpenAppBean {
    public String appKey;
    /** Campaign page's source key, appended to the url. */
    public String sk;
    public String appName;
    public String googleUTM;
    public String url;
    public String type;
    public String adType;
    public String describe;
    public String downloadKey;
    public String downloadCompleKey;
    public String installKey;
    public String installCompleKey;
    public String superAppJumpParams;
    /**
     * Starts false with every constructor, since no constructor sets it.
     */
    public boolean isNetUseTrafficToOpenMarket;
    /**
     * Null until a caller assigns it, so readers must check before iterating.
     */
    public List<AnalysisBean> analysisBeanList;
    public String adId;
    public String appId;
    public String pushId;
    public String adOpenMarketAnalysisKey;
    public String isDirectDownload;
    /** Where a web-box app was shown ("banner", "产品图标" ...) and the UTM source that follows from it. */
    public String webBoxDescribe;

    public OpenAppBean() {
    }

    public OpenAppBean(String appKey) {
        this.appKey = appKey;
    }

    public String getWebBoxDescribe() {
        return webBoxDescribe;
    }

    public OpenAppBean(String url, String appKey, String appName) {
        this.url = url;
        this.appKey = appKey;
        this.appName = appName;
    }
}
