/*
 * Holds one exit-page entry's image, app key, name, link and params as strings, with getters only.
 */
package com.jalnoren.bean;

/**
 * An exit-page entry of the super-app data (SuperAppPao.getShutdownData): image, app and link.
 */
public class ShutdownBean {
    private String image;
    private String appKey;
    private String appName;
    private String openUrl;
    /**
     * Params are kept as one raw string, and parsing them is left to the reader.
     */
    private String params;

    public String getImage() {
        return image;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getParams() {
        return params;
    }
}
