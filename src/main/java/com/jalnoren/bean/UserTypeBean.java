/*
 * Holds a user's app-side and developer-side type codes, both "0" after construction; the getters
 * return "" for null, so a setter given null makes them return "", not "0".
 */
package com.jalnoren.bean;

/**
 * Describe: 用户身份
 */

public class UserTypeBean {
    //app后台分配的用户身份
    private String appUserType;
    //开发者后台分配的用户身份
    private String devUserType;

    public UserTypeBean() {
        this.appUserType = "0";
        this.devUserType = "0";
    }

    public String getAppUserType() {
        return appUserType == null ? "" : appUserType;
    }

    public String getDevUserType() {
        return devUserType == null ? "" : devUserType;
    }

    public void setAppUserType(String appUserType) {
        this.appUserType = appUserType;
    }

    public void setDevUserType(String devUserType) {
        this.devUserType = devUserType;
    }
}
