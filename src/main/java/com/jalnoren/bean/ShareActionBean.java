/*
 * Holds one share request: whether it came from a page script, the target platform name and an
 * action string.
 */
package com.jalnoren.bean;

/**
 * A share request from an ad page's script.
 */
public class ShareActionBean {
    /**
     * A primitive boolean, so it is false until set, while platform and action start null.
     */
    private boolean shareFromJs;
    private String platform;
    private String action;

    public boolean isShareFromJs() {
        return shareFromJs;
    }

    public void setShareFromJs(boolean shareFromJs) {
        this.shareFromJs = shareFromJs;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
