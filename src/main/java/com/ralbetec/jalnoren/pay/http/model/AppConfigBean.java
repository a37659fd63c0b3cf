/*
 * Holds four string settings, app_id, scene, version and channel, which Gson maps to and from JSON
 * by the keys in the annotations; each field has a plain getter and setter and no other logic.
 */
package com.ralbetec.jalnoren.pay.http.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AppConfigBean {
    /**
     * Robust patch slot; being static, Gson leaves it out of the JSON by default, and no method in
     * this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("scene")
    private String scene;
    @SerializedName("version")
    private String version;
    @SerializedName("channel")
    private String channel;

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getScene() {
        return scene;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
