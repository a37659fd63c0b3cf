/*
 * Holds the app's key, channel, package name and version as four strings with plain accessors and
 * no validation. Every field starts as null.
 */
package com.jalnoren.aiolos.pojo;

/** App part of the event upload. */
public class AppBean {
    private String appkey;
    private String channel;
    private String packagename;
    /**
     * Version is plain text, so any formatting is up to the caller.
     */
    private String version;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
