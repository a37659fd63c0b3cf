/*
 * Mutable holder for one app's display and identity data, filled through setters; every field
 * except versionCode starts null. It also holds a framework ApplicationInfo, which
 * setApplicationInfo stores as given, next to plain name and package strings.
 */
package com.jalnoren.bean;

import android.content.pm.ApplicationInfo;

/**
 * An installed (or recommended) app: name, package, version, icon.
 */
public class AppInfoBean {
    private String name;
    private String packageName;
    /**
     * Reads 0 until set, which cannot be told apart from a real version code of 0.
     */
    private int versionCode;
    private String url;
    private String assetsImage;
    /**
     * Stored and returned as the same object, so changes made to it by any holder are seen by all
     * of them.
     */
    private ApplicationInfo applicationInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAssetsImage() {
        return assetsImage;
    }

    public void setAssetsImage(String assetsImage) {
        this.assetsImage = assetsImage;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}
