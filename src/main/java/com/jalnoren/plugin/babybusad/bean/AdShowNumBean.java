/*
 * Plain holder of an own ad's show count, with ident, counts and update time all kept as strings.
 * Getters and setters pass values through unchecked, so parsing is left to callers, and every
 * field stays null until set.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * How often an own ad was shown since its update.
 */
public class AdShowNumBean {
    private String ident;
    private String curShowNum;
    private String updateTime;
    private String showNum;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getCurShowNum() {
        return curShowNum;
    }

    public void setCurShowNum(String curShowNum) {
        this.curShowNum = curShowNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }
}
