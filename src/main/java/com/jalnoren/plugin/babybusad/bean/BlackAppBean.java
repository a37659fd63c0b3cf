/*
 * Pairs an app ident with its update time, both set by the constructor and changeable through
 * setters. Either may be null, since nothing is checked.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * An app the user does not want promoted.
 */
public class BlackAppBean {
    private String ident;
    private String updateTime;

    public BlackAppBean(String ident, String updateTime) {
        this.ident = ident;
        this.updateTime = updateTime;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
