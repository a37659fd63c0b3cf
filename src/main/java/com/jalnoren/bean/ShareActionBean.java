package com.jalnoren.bean;

/**
 * A share result posted on RxBus "SHARE_ACTION": platform ("1" WeChat ... "100" open in browser)
 * and action. Written by screens-b with the members its files use (core owns it).
 */
public class ShareActionBean {
    private String platform;
    private String action;
    private boolean shareFromJs;

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    /** The share was started by the page's script (the page is told the result). */
    public boolean isShareFromJs() {
        return shareFromJs;
    }
}
