/*
 * Gson model of a recommended story. Its strings start as "", so missing keys stay empty, and id
 * is 0 when absent.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended story of the rest server's story reply ("recommend" of RecommendStoryBean),
 * with its two download addresses (the second is tried when the first fails).
 */
public class StoryAudioBean {
    @SerializedName("id")
    public int id;
    @SerializedName("update_time")
    public String updateTime = "";
    @SerializedName("baidu_audio_url")
    public String baiduAudioUrl = "";
    @SerializedName("ali_audio_url")
    public String aliAudioUrl = "";
}
