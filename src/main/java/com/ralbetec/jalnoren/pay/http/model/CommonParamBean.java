/*
 * Gathers account, app, device and locale strings into one object, and Gson maps its fields to the
 * snake_case keys in the annotations. Callers fill it through the setters and read it back through
 * the getters; nothing here validates or derives a value. Two getters, getAdAge and
 * getAppProductId, turn a null field into an empty string. Every other getter returns the field as
 * stored, null included.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class CommonParamBean {
    /**
     * Static Robust patch slot; Gson excludes static fields by default, so it stays out of the
     * JSON, and no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * account_sign_type and account_sign are stored as given; this class neither computes nor
     * checks a signature.
     */
    @SerializedName("account_sign_type")
    private String accountSignType;
    @SerializedName("account_sign")
    private String accountSign;
    @SerializedName("dev_user_type")
    private String devUserType;
    @SerializedName("ad_age")
    private String adAge;
    @SerializedName("app_age")
    private String appAge;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("device_screen")
    private String deviceScreen;
    /**
     * channel, platform, country, language and location carry no annotation, so under Gson's
     * default naming policy their JSON keys are these field names.
     */
    private String channel;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_product_id")
    private String appProductId;
    @SerializedName("app_key")
    private String appKey;
    private String platform;
    private String country;
    private String language;
    private String location;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("app_user_type")
    private String appUserType;
    /**
     * The JSON key ident differs from the field name deviceId, so code that builds or reads the
     * raw JSON must use ident.
     */
    @SerializedName("ident")
    private String deviceId;
    /**
     * newDeviceId travels under the separate key sign_ident; it is independent of deviceId, and
     * setting one leaves the other unchanged.
     */
    @SerializedName("sign_ident")
    private String newDeviceId;
    @SerializedName("account_id")
    private String accountId;
    /**
     * Kept as one opaque string; any structure inside it is not parsed here.
     */
    @SerializedName("global_abtest_result")
    private String globalABTestResult;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountSign() {
        return accountSign;
    }

    public String getAccountSignType() {
        return accountSignType;
    }

    /**
     * Returns an empty string instead of null, so callers can concatenate the result or call
     * methods on it directly. Gson reads the field itself, not this getter, so after
     * setAdAge(null) the serialized output still reflects the null field.
     */
    public String getAdAge() {
        return adAge == null ? "" : adAge;
    }

    /**
     * Unlike getAdAge, this returns null when appAge was never set.
     */
    public String getAppAge() {
        return appAge;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Follows the same null-to-empty rule as getAdAge: with both fields unset, this returns an
     * empty string while getAppId returns null.
     */
    public String getAppProductId() {
        return appProductId == null ? "" : appProductId;
    }

    public String getAppUserType() {
        return appUserType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountry() {
        return country;
    }

    public String getDevUserType() {
        return devUserType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceScreen() {
        return deviceScreen;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGlobalABTestResult() {
        return globalABTestResult;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocation() {
        return location;
    }

    public String getNewDeviceId() {
        return newDeviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountSign(String accountSign) {
        this.accountSign = accountSign;
    }

    public void setAccountSignType(String accountSignType) {
        this.accountSignType = accountSignType;
    }

    /**
     * Stores null as given; only the getter substitutes the empty string.
     */
    public void setAdAge(String adAge) {
        this.adAge = adAge;
    }

    public void setAppAge(String appAge) {
        this.appAge = appAge;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppProductId(String appProductId) {
        this.appProductId = appProductId;
    }

    public void setAppUserType(String appUserType) {
        this.appUserType = appUserType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevUserType(String devUserType) {
        this.devUserType = devUserType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceScreen(String deviceScreen) {
        this.deviceScreen = deviceScreen;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGlobalABTestResult(String globalABTestResult) {
        this.globalABTestResult = globalABTestResult;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
