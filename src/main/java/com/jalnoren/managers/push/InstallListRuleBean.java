/*
 * Holds rule data only, read through getters, and does no matching itself. ruleType stays a
 * string, so comparisons must use "1" and "2". The app list may be null when the data has none.
 */
package com.jalnoren.managers.push;

import java.util.List;

/**
 * A push's install-list rule: language, platform and channel to match, and which of the listed
 * apps must be installed (ruleType "1" = all of them, "2" = any of them).
 */
public class InstallListRuleBean {
    private String language;
    private String platform;
    private String channel;
    private String ruleType;
    private List<ApkBean> apkList;

    public String getLanguage() {
        return language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }

    public String getRuleType() {
        return ruleType;
    }

    public List<ApkBean> getApkList() {
        return apkList;
    }

    /**
     * One listed app, named by its package.
     */
    public static class ApkBean {
        /** Package name. */
        private String apk;

        public String getApk() {
            return apk;
        }
    }
}
