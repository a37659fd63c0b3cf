/*
 * Forwards own-ad work to the plugin registered under AppModuleName.JalnorenAd, cast to
 * IBBAdSystem. Two data paths feed it: onHandleData or handleLocalData per ad position, and
 * onHandleAlgorithmData or handleLocalAlgorithmData for the algorithm list. Reads such as
 * getADData and getLocalApkData return JSON strings, and show counts are recorded through
 * writeShowTime and writeLocalApkShowNum. Each call looks the plugin up again, and nothing is
 * stored here.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.List;

/**
 * Forwards to the own-ad plugin ("JalnorenAd"). Without it, calls do nothing and queries answer
 * "" / false / null.
 */
public class BBAdSystemPao extends BasePao {

    /**
     * Null for a missing registration or one of another type; every method below turns that null
     * into its fallback.
     */
    private static IBBAdSystem plugin() {
        Object p = getPlugin(AppModuleName.JalnorenAd);
        return p instanceof IBBAdSystem ? (IBBAdSystem) p : null;
    }

    /** The own ad data (JSON) of a place ("1" startup, "2" exit, "4" welcome ... "17" banner). */
    public static String getADData(String type) {
        IBBAdSystem p = plugin();
        // "" rather than null without a plugin, so getADData("1") answers "" when no own-ad plugin
        // is registered.
        return p == null ? "" : p.getADData(type);
    }

    /**
     * onHandleData takes the fetched bean for a position, while handleLocalData takes only the
     * position; both do nothing without a plugin.
     */
    public static void onHandleData(DomesticDataBean bean, String adPosition) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.onHandleData(bean, adPosition);
        }
    }

    public static void handleLocalData(String adPosition) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.handleLocalData(adPosition);
        }
    }

    /**
     * The algorithm pair splits the same way: a fetched AdDetailBean list, or no argument at all.
     */
    public static void onHandleAlgorithmData(List<AdDetailBean> data) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.onHandleAlgorithmData(data);
        }
    }

    public static void handleLocalAlgorithmData() {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.handleLocalAlgorithmData();
        }
    }

    /**
     * Passes "" as mediaType, so writeShowTime(k, t, n) behaves exactly like writeShowTime(k, t,
     * n, "").
     */
    public static void writeShowTime(String key, String updateTime, String showNum) {
        writeShowTime(key, updateTime, showNum, "");
    }

    public static void writeShowTime(String key, String updateTime, String showNum, String mediaType) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.writeShowTime(key, updateTime, showNum, mediaType);
        }
    }

    public static String getLocalApkData(String type) {
        IBBAdSystem p = plugin();
        // Same "" fallback as getADData.
        return p == null ? "" : p.getLocalApkData(type);
    }

    public static void writeLocalApkShowNum(String type, String appKey, String adType) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.writeLocalApkShowNum(type, appKey, adType);
        }
    }

    public static void handleLocalApkBlackListData(String type) {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.handleLocalApkBlackListData(type);
        }
    }

    public static List<String> getEnjoyDatas() {
        IBBAdSystem p = plugin();
        // Null rather than an empty list without a plugin, so callers null-check before iterating.
        return p == null ? null : p.getEnjoyDatas();
    }

    public static void requestParentCenterAd() {
        IBBAdSystem p = plugin();
        if (p != null) {
            p.requestParentCenterAd();
        }
    }

    public static boolean isInWebAdActivity() {
        IBBAdSystem p = plugin();
        // False without a plugin, like the other boolean queries.
        return p != null && p.isInWebAdActivity();
    }
}
