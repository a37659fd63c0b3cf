/*
 * Public fields hold one recommended app. isPushApp tells a directed push from a list entry by
 * pushId alone, treating null and empty alike.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

/**
 * An app the mascot recommends (from the recommend list, or a directed push when pushId is set).
 */
public class LittleFriendsRecommendAppBean {
    public String appKey;
    public String appName;
    public String pushId;
    public String imgUrl;
    public String localImgPath;
    public String oppoKey;
    public String downloadUrl;
    public int recommendType;
    public boolean isShowed;

    public boolean isPushApp() {
        return pushId != null && !pushId.isEmpty();
    }
}
