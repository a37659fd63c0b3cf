/*
 * Read-only holder of one push, decoded by PushManager.getPushInfo with Gson. Each field stays
 * null when its JSON key is absent.
 */
package com.jalnoren.managers.push;

/**
 * One pushed app (a directed recommendation) as the push data keeps it.
 */
public class PushInfoBean {
    private String id;
    private String packageName;
    private String appName;
    private String imagePath;
    private String openUrl;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
