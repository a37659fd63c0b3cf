/*
 * Read-only result of a save; the getters expose status, info and an untyped data payload without
 * checks.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * The hammer campaign's answer to saving a time hammer (status 1 is success).
 */
public class DinosaurCampaignSaveResult {
    private int status;
    private String info;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }
}
