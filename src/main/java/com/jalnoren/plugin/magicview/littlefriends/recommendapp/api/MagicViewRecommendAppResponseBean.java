/*
 * Wraps the recommend reply. status and data have getters only, while the nested data holder
 * exposes updateTime and the items list as public fields; any of them may be null when absent.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;

import java.util.List;

/**
 * The recommend server's answer: the apps and when the list was last changed.
 */
public class MagicViewRecommendAppResponseBean {
    private String status;
    private MagicViewRecommendAppDataBean data;

    public String getStatus() {
        return status;
    }

    public MagicViewRecommendAppDataBean getData() {
        return data;
    }

    public static class MagicViewRecommendAppDataBean {
        public long updateTime;
        public List<LittleFriendsRecommendAppBean> items;
    }
}
