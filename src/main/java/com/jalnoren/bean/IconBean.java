/*
 * Carries one icon entry's key, update time and logo as raw strings, with no parsing or checks in
 * its getters and setters.
 */
package com.jalnoren.bean;

/**
 * One app icon of the icon library.
 */
public class IconBean {
    private String appKey;
    /**
     * Kept as text, so comparing update times is left to the caller.
     */
    private String updatetime;
    private String logo;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
