/*
 * Read-only user data reply; the getters expose status, info and the user info object without
 * checks.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * The hammer campaign's user data answer (status 1 is success).
 */
public class DinosaurCampaignUserNewInfoBean {
    private int status;
    private String info;
    private DinosaurCampaignUserInfo data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DinosaurCampaignUserInfo getData() {
        return data;
    }
}
