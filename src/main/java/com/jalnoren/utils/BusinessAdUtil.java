package com.jalnoren.utils;

import java.util.UUID;

/**
 * Ad click bookkeeping.
 */
public class BusinessAdUtil {

    /** A new click id for this app's click, kept as its latest click. */
    public static String getClickOperation(String appKey) {
        String clickId = UUID.randomUUID().toString();
        SpUtil.putString("CLICK_OPERATION_" + appKey, clickId);
        return clickId;
    }

    // Values of the ad system's data: adType "ad" (direct ad), "thirdad" (third-party ad), "selfad"
    // (own media), "default" (the shipped default); mediaType "1" all ages, "2" one age group, "5"
    // pushed recommend; openType "0" no action, "1" download the app, others open a link.

    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    public static boolean isSelfAd(String adType) {
        return "selfad".equals(adType);
    }

    public static boolean isDefaultAd(String adType) {
        return "default".equals(adType);
    }

    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    public static boolean isNoAction(String openType) {
        return "0".equals(openType);
    }

    public static boolean isDownloadAction(String openType) {
        return "1".equals(openType);
    }

    /** The data's isParentVerify flag: "1" means a click goes through the parental gate. */
    public static boolean isHaveToParentVerify(String isParentVerify) {
        return "1".equals(isParentVerify);
    }

    /** The age group of one-age media for analytics, e.g. "3" gives "3岁". */
    public static String getStrFromMediaAge(String mediaAge) {
        return mediaAge == null || mediaAge.isEmpty() ? "" : mediaAge + "岁";
    }

    public static String getOpenTypeString(String openType) {
        if (isNoAction(openType)) {
            return "无动作";
        }
        return isDownloadAction(openType) ? "下载" : "链接";
    }

    /** The data's showMark flag: "1" shows the "ad" mark. */
    public static boolean isHaveToShowMark(String showMark) {
        return "1".equals(showMark);
    }

    /** Shows the "ad" mark of a third-party ad (its brand for the log) at a place ("2" exit page). */
    public static void showAdTip(String place, String brandName, android.widget.ImageView tipView) {
        if (tipView != null) {
            tipView.setVisibility(android.view.View.VISIBLE);
            tipView.setContentDescription(brandName);
        }
    }
}
