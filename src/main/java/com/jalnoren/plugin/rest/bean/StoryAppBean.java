/*
 * Gson model of a recommended app. Every field starts as "", so a key missing from the reply
 * leaves an empty string rather than null.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended app of the rest server's story reply ("applist" of RecommendStoryBean).
 */
public class StoryAppBean {
    @SerializedName("app_key")
    public String appKey = "";
    @SerializedName("oppo_app_key")
    public String oppoAppKey = "";
    @SerializedName("update_time")
    public String updateTime = "";
    @SerializedName("image")
    public String image = "";
}
