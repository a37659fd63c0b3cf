/*
 * Carries a login result as a mutable set of fields for several platforms, of which one platform
 * normally fills only its own group. setHuawei and setXiaomi each set loginType and a whole field
 * group in one call. WeChat and Shanyan have only single-field setters, so their loginType must be
 * set separately. Nothing is cleared between calls. A reused bean can therefore mix values from
 * different logins, and unset fields stay null.
 */
package com.ralbetec.jalnoren.login;

public class LoginResponseBean {
    private LoginType loginType;
    private String huaweiOpenId;
    private String huaweiUnionId;
    private String huaweiNickname;
    private String huaweiAvatar;
    private String huaweiAccessToken;
    private String huaweiStatus;
    //小米
    private String xiaomiUId;
    private String xiaomiNickName;
    private String xiaomiHeadImg;
    private String xiaomiSessionId;

    //微信
    private String weixinJson;

    //闪验一键登陆的token
    private String shanyanToken;

    /**
     * Overwrites loginType and all six Huawei fields, including with nulls passed in. It leaves
     * the Xiaomi, WeChat and Shanyan fields untouched.
     */
    public void setHuawei(LoginType loginType, String huaweiOpenId, String huaweiUnionId, String huaweiNickname, String huaweiAvatar, String huaweiAccessToken, String huaweiStatus) {
        this.loginType = loginType;
        this.huaweiOpenId = huaweiOpenId;
        this.huaweiUnionId = huaweiUnionId;
        this.huaweiNickname = huaweiNickname;
        this.huaweiAvatar = huaweiAvatar;
        this.huaweiAccessToken = huaweiAccessToken;
        this.huaweiStatus = huaweiStatus;
    }

    /**
     * Overwrites loginType and the four Xiaomi fields only. Huawei fields from an earlier fill
     * remain.
     */
    public void setXiaomi(LoginType loginType, String xiaomiUId, String xiaomiNickName, String xiaomiHeadImg, String xiaomiSessionId) {
        this.loginType = loginType;
        this.xiaomiUId = xiaomiUId;
        this.xiaomiNickName = xiaomiNickName;
        this.xiaomiHeadImg = xiaomiHeadImg;
        this.xiaomiSessionId = xiaomiSessionId;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * The only way to record the type for WeChat or Shanyan results, since they have no group
     * setter.
     */
    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getHuaweiOpenId() {
        return huaweiOpenId;
    }

    public void setHuaweiOpenId(String huaweiOpenId) {
        this.huaweiOpenId = huaweiOpenId;
    }

    public String getHuaweiUnionId() {
        return huaweiUnionId;
    }

    public void setHuaweiUnionId(String huaweiUnionId) {
        this.huaweiUnionId = huaweiUnionId;
    }

    public String getHuaweiNickname() {
        return huaweiNickname;
    }

    public void setHuaweiNickname(String huaweiNickname) {
        this.huaweiNickname = huaweiNickname;
    }

    public String getHuaweiAvatar() {
        return huaweiAvatar;
    }

    public void setHuaweiAvatar(String huaweiAvatar) {
        this.huaweiAvatar = huaweiAvatar;
    }

    public String getHuaweiAccessToken() {
        return huaweiAccessToken;
    }

    public void setHuaweiAccessToken(String huaweiAccessToken) {
        this.huaweiAccessToken = huaweiAccessToken;
    }

    public String getHuaweiStatus() {
        return huaweiStatus;
    }

    public void setHuaweiStatus(String huaweiStatus) {
        this.huaweiStatus = huaweiStatus;
    }

    public String getXiaomiUId() {
        return xiaomiUId;
    }

    public void setXiaomiUId(String xiaomiUId) {
        this.xiaomiUId = xiaomiUId;
    }

    public String getXiaomiNickName() {
        return xiaomiNickName;
    }

    public void setXiaomiNickName(String xiaomiNickName) {
        this.xiaomiNickName = xiaomiNickName;
    }

    public String getXiaomiHeadImg() {
        return xiaomiHeadImg;
    }

    public void setXiaomiHeadImg(String xiaomiHeadImg) {
        this.xiaomiHeadImg = xiaomiHeadImg;
    }

    public String getXiaomiSessionId() {
        return xiaomiSessionId;
    }

    public void setXiaomiSessionId(String xiaomiSessionId) {
        this.xiaomiSessionId = xiaomiSessionId;
    }

    public String getWeixinJson() {
        return weixinJson;
    }

    /**
     * Stored as the raw string. Nothing here parses or checks it.
     */
    public void setWeixinJson(String weixinJson) {
        this.weixinJson = weixinJson;
    }

    public String getShanyanToken() {
        return shanyanToken;
    }

    /**
     * Holds the token from the one-tap login flow. It is not linked to loginType unless the caller
     * also sets the type.
     */
    public void setShanyanToken(String shanyanToken) {
        this.shanyanToken = shanyanToken;
    }

    @Override
    public String toString() {
        // Lists every field. A null prints as null, and the string fields are wrapped in single
        // quotes while loginType is not. For example, a bean after setXiaomi(type, "1", "n", null,
        // "s") shows xiaomiHeadImg='null' and huaweiOpenId='null'.
        return "LoginResponseBean{" +
                "loginType=" + loginType +
                ", huaweiOpenId='" + huaweiOpenId + '\'' +
                ", huaweiUnionId='" + huaweiUnionId + '\'' +
                ", huaweiNickname='" + huaweiNickname + '\'' +
                ", huaweiAvatar='" + huaweiAvatar + '\'' +
                ", huaweiAccessToken='" + huaweiAccessToken + '\'' +
                ", huaweiStatus='" + huaweiStatus + '\'' +
                ", xiaomiUId='" + xiaomiUId + '\'' +
                ", xiaomiNickName='" + xiaomiNickName + '\'' +
                ", xiaomiHeadImg='" + xiaomiHeadImg + '\'' +
                ", xiaomiSessionId='" + xiaomiSessionId + '\'' +
                ", weixinJson='" + weixinJson + '\'' +
                ", shanyanToken='" + shanyanToken + '\'' +
                '}';
    }
}
