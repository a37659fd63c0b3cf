/*
 * Gson data holder for a video's addresses. The JSON keys ali_url, iqyid and standby_url fill the
 * three fields through their annotations, and plain getters and setters expose them.
 */
package com.jalnoren.plugin.videool.bean;

import com.google.gson.annotations.SerializedName;

public class VideoInfoBean {

    @SerializedName("ali_url")
    private String aliUrl;
    @SerializedName("iqyid")
    private String iqyId;
    @SerializedName("standby_url")
    private String url;

    public String getAliUrl() {
        return aliUrl;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getUrl() {
        return url;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
