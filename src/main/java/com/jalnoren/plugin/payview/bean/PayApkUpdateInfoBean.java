/*
 * Reply model of the pay module's update rules: a default version string, a list giving a version
 * per app_key, and a list of exempt app_keys. Every version arrives as a String, not a number.
 */
package com.jalnoren.plugin.payview.bean;

import java.util.List;

/**
 * 描述：Pay module 版本信息: the version code every app should have ("normal"), per-app versions
 * ("special") and apps never asked to update ("no_update").
 */
public class PayApkUpdateInfoBean {
    private String normal;
    private List<SpecialBean> special;
    private List<NoUpdateBean> no_update;

    public String getNormal() {
        return normal;
    }

    public List<SpecialBean> getSpecial() {
        return special;
    }

    /**
     * The fields keep the reply's snake_case names; the getters expose them in camelCase.
     */
    public List<NoUpdateBean> getNoUpdate() {
        return no_update;
    }

    public static class SpecialBean {
        private String app_key;
        private String version;

        public String getAppKey() {
            return app_key;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class NoUpdateBean {
        private String app_key;

        public String getAppKey() {
            return app_key;
        }
    }
}
