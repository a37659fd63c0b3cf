/*
 * Forwards own-ad work to the GoogleAd plugin in two ways. The methods declared on IGoogleAd
 * (onHandleGoogleData, handleLocalData, getADData) go through that interface, while the
 * picture-sequence and show-record methods call the plugin by method name. So a registered plugin
 * that does not implement IGoogleAd still receives the by-name calls but not the typed ones.
 * String lookups fall back to "" rather than null.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugins.interfaces.IGoogleAd;

/**
 * Forwards to the "GoogleAd" plugin; does nothing when the build has none.
 */
public class GoogleAdPao extends BasePao {
    /**
     * Returns null for a missing plugin and for one of another type.
     */
    private static IGoogleAd plugin() {
        Object p = getPlugin(AppModuleName.GoogleAd);
        return p instanceof IGoogleAd ? (IGoogleAd) p : null;
    }

    /**
     * The parsed bean and place reach the plugin unchanged, only through IGoogleAd.
     */
    public static void onHandleGoogleData(GoogleDataBean bean, String adPosition) {
        IGoogleAd p = plugin();
        if (p != null) {
            p.onHandleGoogleData(bean, adPosition);
        }
    }

    public static void handleLocalData(String adPosition) {
        IGoogleAd p = plugin();
        if (p != null) {
            p.handleLocalData(adPosition);
        }
    }

    /** The international own ad data (JSON) of a place, "" without the plugin. */
    public static String getADData(String type) {
        IGoogleAd p = plugin();
        // Only a missing plugin gives ""; a present plugin's own result, even null, is returned as
        // is.
        return p == null ? "" : p.getADData(type);
    }

    /** Preloads the international own ad of an app at a place (called by name on the plugin). */
    public static void preLoad(String adPosition, String appKey) {
        // Goes by name, so it reaches the plugin even when it does not implement IGoogleAd.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "preLoad", adPosition, appKey);
    }

    /** The sequence id of an ad picture at a place, "" without the plugin. */
    public static String getSeqId(String appKey, String imagePath, String adPosition) {
        Object r = com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "getSeqId", appKey, imagePath, adPosition);
        // Any non-String result, null included, becomes "", so callers cannot tell a missing
        // plugin from an empty id.
        return r instanceof String ? (String) r : "";
    }

    /** Records that an ad was shown (for its show limit). */
    public static void writeShowTime(String key, String updateTime, String showNum) {
        // All three values are Strings, so showNum is passed as text, not as a number.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "writeShowTime", key, updateTime, showNum);
    }

    /** Hands the own-ad data (JSON) an ad place fetched to the plugin (called by name on the plugin). */
    public static void onHandlerGoogleData(String json) {
        // Takes raw JSON by method name, while onHandleGoogleData takes a parsed GoogleDataBean
        // through IGoogleAd.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "onHandlerGoogleData", json);
    }

    /** The folder of an app's current ad pictures, "" without the plugin. */
    public static String getSeqPath(String appKey) {
        Object r = com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "getSeqPath", appKey);
        // Same "" fallback for null or non-String results.
        return r instanceof String ? (String) r : "";
    }

    /** The remote path of an app's current ad picture at a place, "" without the plugin. */
    public static String getImage(String appKey, String adPosition) {
        Object r = com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "getImage", appKey, adPosition);
        // Same "" fallback as getSeqPath.
        return r instanceof String ? (String) r : "";
    }

    /** Moves an app's ad at a place on to its next picture. */
    public static void updateSeq(String appKey, String adPosition) {
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.GoogleAd), "updateSeq", appKey, adPosition);
    }
}
