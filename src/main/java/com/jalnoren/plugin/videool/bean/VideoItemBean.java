/*
 * Gson data holder for one video entry, filled from JSON keys given by the field annotations.
 * CacheManager stores lists of these per category, keys its file cache by getVideoId, and derives
 * local file names from getAliUrl and getUrl.
 */
package com.jalnoren.plugin.videool.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * 文件描述：视频bean
 */
public class VideoItemBean {

    /**
     * CacheManager.cacheVideoItem uses this as the file-cache key, so a later item with the same
     * id replaces the earlier entry.
     */
    @SerializedName("video_id")
    private String videoId;

    @SerializedName("video_name")
    private String videoName;

    @SerializedName("ali_url")
    private String aliUrl;

    /**
     * Filled from standby_url; CacheManager.getLocalPath tries this address only after aliUrl
     * finds no downloaded file.
     */
    @SerializedName("standby_url")
    private String url;


    /**
     * A primitive, so JSON without a type key leaves it at 0.
     */
    @SerializedName("type")
    private int type;


    @SerializedName("img_l")
    private String img;

    @SerializedName("job_category")
    private String jobCtegory;

    @SerializedName("tag")
    private String tag;

    @SerializedName("iqyid")
    private String iqyId;


    public String getAliUrl() {
        return aliUrl;
    }

    public String getImg() {
        return img;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getJobCtegory() {
        return jobCtegory;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public void setJobCtegory(String jobCtegory) {
        this.jobCtegory = jobCtegory;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
