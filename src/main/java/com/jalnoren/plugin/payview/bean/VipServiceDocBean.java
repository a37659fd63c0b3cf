/*
 * Carries the membership service agreement: one title plus separate iOS and Android description
 * texts. Gson fills it from a reply whose keys differ from the field names, and the getters and
 * setters only pass the values through.
 */
package com.jalnoren.plugin.payview.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：会员服务协议(title+描述)
 */
public class VipServiceDocBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson reads the JSON keys pay_title, pay_describe_ios and pay_describe_android into these
     * fields, so a Java field can be renamed freely but changing an annotation value stops that
     * key from being parsed.
     */
    @SerializedName("pay_title")
    private String title;
    @SerializedName("pay_describe_ios")
    private String iosInfo;
    @SerializedName("pay_describe_android")
    private String androidInfo;

    public String getAndroidInfo() {
        return androidInfo;
    }

    public String getIosInfo() {
        return iosInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroidInfo(String androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setIosInfo(String iosInfo) {
        this.iosInfo = iosInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
