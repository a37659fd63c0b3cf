/*
 * Gson holder pairing a story app list with a recommended audio list, each with its own update
 * time string. Fields are public and also have getters and setters, so callers can use either.
 */
package com.jalnoren.plugin.rest.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RecommendStoryBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string, so getAge gives "" rather than null until age is set; the other
     * fields start null.
     */
    @SerializedName("age")
    public String age = "";
    /**
     * Update times stay raw strings; nothing here parses or compares them.
     */
    @SerializedName("applist_update_time")
    public String appUpdateTime;
    @SerializedName("recommend_update_time")
    public String recommendUpdateTime;
    @SerializedName("applist")
    public List<StoryAppBean> storyAppList;
    @SerializedName("recommend")
    public List<StoryAudioBean> storyAudioList;

    public String getAge() {
        return age;
    }


    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public String getRecommendUpdateTime() {
        return recommendUpdateTime;
    }

    public List<StoryAppBean> getStoryAppList() {
        return storyAppList;
    }

    public List<StoryAudioBean> getStoryAudioList() {
        return storyAudioList;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public void setRecommendUpdateTime(String recommendUpdateTime) {
        this.recommendUpdateTime = recommendUpdateTime;
    }

    public void setStoryAppList(List<StoryAppBean> storyAppList) {
        this.storyAppList = storyAppList;
    }

    public void setStoryAudioList(List<StoryAudioBean> storyAudioList) {
        this.storyAudioList = storyAudioList;
    }
}
