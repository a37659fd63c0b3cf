/*
 * Read-only holder for one new app of the list: its key, its oppo key and its name. It has no
 * setters.
 */
package com.jalnoren.plugin.box.bean;

/**
 * A new app of the box server's "v4/get_new_app" list (the "fresh experience" icons).
 */
public class NewAppBean {
    private String appKey;
    private String oppoAppKey;
    private String appName;

    public String getAppKey() {
        return appKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getAppName() {
        return appName;
    }
}
