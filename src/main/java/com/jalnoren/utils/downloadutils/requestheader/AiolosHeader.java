/*
 * Holds device and app identification strings as a plain bean that Gson can turn into JSON or read
 * back from it. Fields with @SerializedName use the given key, such as "aiolosdeviceid" or
 * "HeadVerID", and the rest use their field name. Each getter turns null into "", while Gson reads
 * and writes the fields themselves and by default leaves null fields out. So an unset value reads
 * as "" in Java but has no key in the JSON.
 */
package com.jalnoren.utils.downloadutils.requestheader;

import com.google.gson.annotations.SerializedName;

/**
 * Description : Header
 */
public class AiolosHeader {

    /**
     * 设备deviceId
     */
    @SerializedName("aiolosdeviceid")
    private String aiolosDeviceId;

    /**
     * 平台信息，Android or IOS
     */
    @SerializedName("aiolosplatform")
    private String aiolosPlatform;

    /**
     * Android ID
     */
    @SerializedName("androidid")
    private String androidId;

    /**
     * App id
     */
    @SerializedName("appid")
    private String appId;

    /**
     * App key
     */
    @SerializedName("appkey")
    private String appKey;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 设备语言
     */
    @SerializedName("device_lang")
    private String deviceLang;

    /**
     * 设备型号
     */
    @SerializedName("device_model")
    private String deviceModel;

    /**
     * Header version
     */
    @SerializedName("HeadVerID")
    private String headVerid;


    /**
     * Serialized under its own field name "imei", as are mac, net, oaid, screen, ver and channel,
     * so renaming any of these fields changes its JSON key.
     */
    private String imei;

    private String mac;

    private String net;

    private String oaid;

    /**
     * Android版本
     */
    @SerializedName("os_ver")
    private String osVer;

    private String screen;

    private String ver;

    /**
     * Each getter returns "" instead of null, so callers can concatenate or compare without null
     * checks. The field itself still holds null until set.
     */
    public String getAiolosDeviceId() {
        return aiolosDeviceId == null ? "" : aiolosDeviceId;
    }

    public String getAiolosPlatform() {
        return aiolosPlatform == null ? "" : aiolosPlatform;
    }

    public String getAndroidId() {
        return androidId == null ? "" : androidId;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public String getDeviceLang() {
        return deviceLang == null ? "" : deviceLang;
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    /**
     * Its JSON key is the mixed-case "HeadVerID". Unlike the other keys it is not lowercase, so
     * matching on the key is case-sensitive.
     */
    public String getHeadVerid() {
        return headVerid == null ? "" : headVerid;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public String getNet() {
        return net == null ? "" : net;
    }

    public String getOaid() {
        return oaid == null ? "" : oaid;
    }

    public String getOsVer() {
        return osVer == null ? "" : osVer;
    }

    public String getScreen() {
        return screen == null ? "" : screen;
    }

    public String getVer() {
        return ver == null ? "" : ver;
    }

    /**
     * Setters store the value as given, null included. A null set here reads back as "" from the
     * getter.
     */
    public void setAiolosDeviceId(String aiolosDeviceId) {
        this.aiolosDeviceId = aiolosDeviceId;
    }

    public void setAiolosPlatform(String aiolosPlatform) {
        this.aiolosPlatform = aiolosPlatform;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setHeadVerid(String headVerid) {
        this.headVerid = headVerid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
