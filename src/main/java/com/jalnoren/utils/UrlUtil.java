/*
 * Builds every server address from two settings, read on each call. A system property wins,
 * manifest meta-data comes next, and a built-in default is last. setting adds a missing trailing
 * '/', so endpoint paths are appended with no separator. The resource base defaults to the manager
 * base plus "res/", so changing only the manager base moves both.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Server addresses. The manager (business API) base comes from the setting JALNOREN_BASE_URL
 * (system property, else manifest meta-data; default this machine, http://127.0.0.1:8080/) and
 * the resource (CDN) base from JALNOREN_RESOURCE_URL (default &lt;base&gt;res/). Both end with '/'.
 * Endpoints are paths under the manager base.
 */
public class UrlUtil {
    public static final String BASE_URL_KEY = "JALNOREN_BASE_URL";
    public static final String RESOURCE_URL_KEY = "JALNOREN_RESOURCE_URL";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static String setting(String key, String def) {
        String value = System.getProperty(key);
        // An empty property counts as unset, so a property defined with no value still falls
        // through to meta-data.
        if (value == null || value.isEmpty()) {
            value = App.getMetaData().getString(key, "");
        }
        if (value == null || value.isEmpty()) {
            // Defaults are returned as they are, so each default must already end with '/'.
            return def;
        }
        // A setting of "x/api" becomes "x/api/"; one already ending in '/' is kept unchanged.
        return value.endsWith("/") ? value : value + "/";
    }

    public static String getURL4JalnorenManager() {
        return setting(BASE_URL_KEY, DEFAULT_BASE_URL);
    }

    public static String getUrl4ResourceUrl() {
        // The default is built first, so the manager base is resolved even when the resource
        // setting is present.
        return setting(RESOURCE_URL_KEY, getURL4JalnorenManager() + "res/");
    }

    /** The ad list. */
    public static String getUrl4Json() {
        // Endpoints are fixed relative paths: a manager base ending in "app/" gives
        // "app/v4/get_ad_list" at its end.
        return getURL4JalnorenManager() + "v4/get_ad_list";
    }

    public static String getAdConfigUrl() {
        return getURL4JalnorenManager() + "v4/get_ad_config";
    }

    public static String getAdSwitchUrl() {
        return getURL4JalnorenManager() + "v4/get_ad_switch";
    }

    public static String getAlgorithmData() {
        return getURL4JalnorenManager() + "v4/get_algorithm_data";
    }

    public static String getApkDlUrl() {
        return getURL4JalnorenManager() + "v4/get_apk_download_url";
    }

    public static String getBIAPData() {
        return getURL4JalnorenManager() + "v4/get_biap_data";
    }

    public static String getBusIconData() {
        return getURL4JalnorenManager() + "v4/get_bus_icon";
    }

    public static String getIpUrl() {
        return getURL4JalnorenManager() + "v4/get_ip";
    }

    public static String getUserBannerUrl() {
        return getURL4JalnorenManager() + "v4/get_user_banner";
    }

    public static String getVideoUrl() {
        return getURL4JalnorenManager() + "v4/get_video_list";
    }

    public static String getVideoInfoUrl() {
        return getURL4JalnorenManager() + "v4/get_video_info";
    }

    public static String getPayUpdateInfo() {
        return getURL4JalnorenManager() + "v4/get_pay_update_info";
    }

    public static String getVipInterestsUrl() {
        return getURL4JalnorenManager() + "v4/vip_interests";
    }

    public static String getPayVerifyTitle() {
        return getURL4JalnorenManager() + "v4/get_pay_verify_title";
    }

    /** The rest screen's tips. */
    public static String getTipsUrl() {
        return getURL4JalnorenManager() + "Rest/getTips";
    }

    /** The rest screen's own (customised) rest picture and talk. */
    public static String getRestUrl() {
        return getURL4JalnorenManager() + "Rest/getRest";
    }

    /** The eye-exercise video of the rest screen. */
    public static String getEyeExercisesVideoUrl() {
        return getURL4JalnorenManager() + "Rest/getEyeExercisesVideo";
    }

    /** The refund help page. */
    public static String getRefundUrl() {
        return getURL4JalnorenManager() + "h5/refund.html";
    }

    /** A download url of the box server with the key it handed out ("" when there is no url). */
    public static String getUrl(String url, String secretKey) {
        if (url == null || url.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            // Without a usable url or key, the url comes back unchanged, and a null url becomes
            // "".
            return url == null ? "" : url;
        }
        // The joiner depends on whether a query is already there: "f.zip" gives
        // "f.zip?secret_key=K", and "f.zip?a=1" gives "f.zip?a=1&secret_key=K". The key is
        // appended as given.
        return url + (url.contains("?") ? "&" : "?") + "secret_key=" + secretKey;
    }
}
