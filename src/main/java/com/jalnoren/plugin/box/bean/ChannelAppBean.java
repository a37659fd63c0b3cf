/*
 * Carries one app of the channel list, from the reply to the widget list. Every field except
 * oppo_app_key has a setter, so a holder can rewrite the key, name, url or icon path after
 * parsing. The oppo key can only be read.
 */
package com.jalnoren.plugin.box.bean;

/**
 * One app of the channel widget list ("v4/get_bus_box"): its key (and OPPO key), name, icon file
 * and url.
 */
public class ChannelAppBean {
    private String app_key;
    private String oppo_app_key;
    private String app_name;
    private String url;
    private String logoPath;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getOppo_app_key() {
        return oppo_app_key;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
