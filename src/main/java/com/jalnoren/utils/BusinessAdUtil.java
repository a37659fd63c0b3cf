/*
 * Turns the string codes of ad configuration entries (ad type, open type, media type, user type,
 * advertiser code, flags) into booleans or report names. It keeps ad values in SpUtil: the latest
 * click id per app key, the province and city, and the server's network switch. Time windows come
 * as epoch-second strings checked against the device clock, and an empty or unparsable bound
 * counts as open.
 */
package com.jalnoren.utils;

import com.jalnoren.bean.DefaultDataBean;

import java.util.UUID;

/**
 * Ad click bookkeeping.
 */
public class BusinessAdUtil {

    /** A new click id for this app's click, kept as its latest click. */
    public static String getClickOperation(String appKey) {
        // Each call makes a fresh random id and overwrites the one stored under CLICK_OPERATION_
        // plus the app key, so only the latest click per app is kept.
        String clickId = UUID.randomUUID().toString();
        SpUtil.putString("CLICK_OPERATION_" + appKey, clickId);
        return clickId;
    }

    private static final String SP_PROVINCE = "AD_PROVINCE";
    private static final String SP_CITY = "AD_CITY";

    /** Own-ad entries of type "ad" are paid ads; the rest are the makers' own apps. */
    /** The analytics name of an own-ad type ("4": the home overlay's bottom-left widget). */
    public static String getBBAdType(String type) {
        if ("4".equals(type)) {
            return "左下角";
        }
        // Other codes pass through unchanged and null becomes "", so the result is never null.
        return type == null ? "" : type;
    }

    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    /**
     * Whether third-party ads may load on this network: always on Wi-Fi, never offline, on mobile
     * data only when the server's network switch (thirdad_network_state) is "2".
     */
    public static boolean isRightNet4ThirdAd() {
        // Wi-Fi is tested before general connectivity, so Wi-Fi always wins; the stored switch
        // defaults to "1", so mobile data stays closed until the server stores "2".
        if (NetUtil.isWiFiActive()) {
            return true;
        }
        if (!NetUtil.isNetActive()) {
            return false;
        }
        return "2".equals(SpUtil.getString("thirdad_network_state", "1"));
    }

    /** The same network rule for one advertiser's ads. */
    public static boolean isRightNet4ThirdAd(String advertiserType) {
        return isRightNet4ThirdAd();
    }

    /** The user's province from the IP lookup (IpHelper), or "". */
    public static String getProvinceData() {
        return SpUtil.getString(SP_PROVINCE, "");
    }

    public static void setProvinceData(String province) {
        SpUtil.putString(SP_PROVINCE, province);
    }

    public static String getCityData() {
        return SpUtil.getString(SP_CITY, "");
    }

    public static void setCityData(String city) {
        SpUtil.putString(SP_CITY, city);
    }

    /** The package an own-ad entry promotes. */
    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        return bean == null ? "" : bean.getAppKey();
    }

    /** The advertiser's name for reports, by the ad config's advertiser code ("15" 穿山甲 ...). */
    public static String getCnStrWithAdvertiser(String advertiserType) {
        if (advertiserType == null) {
            return "";
        }
        switch (advertiserType) {
            case "2":
                return "百度";
            case "11":
                return "OPPO";
            case "13":
                return "广点通";
            case "14":
                return "vivo";
            case "15":
                return "穿山甲";
            case "24":
                return "TopOn";
            case "31":
                return "Mintegral";
            case "32":
                return "快手";
            default:
                // An unknown code is returned as is, so reports show the raw code instead of an
                // empty name.
                return advertiserType;
        }
    }

    /**
     * Whether an own-ad entry may show to this user: userType "1" = only to users who have not
     * paid, "2" = only to paying users, else to everyone. Paid ads never show to paying users.
     */
    public static boolean isShowDGByUserType(String adType, String userType) {
        // Traced cases: a paying user with adType "ad" gives false before userType is read; a
        // paying user with userType "1" gives false; a non-paying user with userType "2" gives
        // false; a null or other userType gives true.
        boolean paid = com.jalnoren.plugins.pao.AccountPao.isPaid();
        if (paid && isAd(adType)) {
            return false;
        }
        if ("1".equals(userType)) {
            return !paid;
        }
        if ("2".equals(userType)) {
            return paid;
        }
        return true;
    }

    /** The name of how a tap opens the ad, for reports. */
    public static String getOpenTypeString(String openType) {
        if (openType == null) {
            return "";
        }
        switch (openType) {
            case "0":
                return "无动作";
            case "1":
                return "下载";
            case "2":
                return "网页";
            case "3":
                return "应用市场";
            default:
                return openType;
        }
    }

    /** Own apps for all ages (mediaType "1"). */
    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    /** Own apps picked by the child's age (mediaType "2"). */
    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    /** Entries of the makers' own apps (adType "selfad"). */
    public static boolean isSelfAd(String adType) {
        return "selfad".equals(adType);
    }

    /** Entries the app ships itself (adType "default"). */
    public static boolean isDefaultAd(String adType) {
        return "default".equals(adType);
    }

    /** A tap downloads the app (openType "1", the type the app-market and app-active flows check). */
    public static boolean isDownloadAction(String openType) {
        return "1".equals(openType);
    }

    /** The start time (epoch seconds) is still ahead; an empty one has started. */
    public static boolean notStarted(String startTime) {
        long start = seconds(startTime);
        // A start of 0, empty or not a number counts as already started; otherwise the entry waits
        // while the current second is below start.
        return start > 0 && System.currentTimeMillis() / 1000 < start;
    }

    /** Now lies between start and end (epoch seconds); an empty bound is open. */
    public static boolean inTime(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        long start = seconds(startTime);
        long end = seconds(endTime);
        // Both bounds are inclusive and a bound of 0 or less is open: with start 100 and end 200,
        // now 150 and now 200 are in time but now 201 is not, and an empty end never expires.
        return (start <= 0 || now >= start) && (end <= 0 || now <= end);
    }

    private static long seconds(String value) {
        try {
            // Null and empty give 0 without parsing; a blank string passes the empty test, trims
            // to "" and lands in the catch, which also gives 0.
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void sendUmeng4DownloadImageCount(String position) {
        // The three image-download reports share the event name ad_image_download and differ only
        // in the last value: count, success, or fail_ followed by the reason.
        com.jalnoren.umeng.UmengAnalytics.get().sendEventWithMap("ad_image_download", position, "count");
    }

    public static void sendUmeng4DownloadImageSuccess(String position) {
        com.jalnoren.umeng.UmengAnalytics.get().sendEventWithMap("ad_image_download", position, "success");
    }

    public static void sendUmeng4DownloadImageFauilt(String position, String reason) {
        com.jalnoren.umeng.UmengAnalytics.get().sendEventWithMap("ad_image_download", position, "fail_" + reason);
    }

    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    /** A tap opens the joint-members page at the ad's link (openType "4"). */
    public static boolean isOpenUrlForJointMembers(String openType) {
        return "4".equals(openType);
    }

    /** A tap opens the members' pay page (openType "5"). */
    public static boolean isIntoMembersAct(String openType) {
        return "5".equals(openType);
    }

    /** The data's isSystemBrowser flag: "1" opens the link in the system browser (as BBAdSystem.openWebAd). */
    public static boolean openSystemBrowser(String isSystemBrowser) {
        return "1".equals(isSystemBrowser);
    }

    public static boolean isNoAction(String openType) {
        return "0".equals(openType);
    }

    /** The data's isParentVerify flag: "1" means a click goes through the parental gate. */
    public static boolean isHaveToParentVerify(String isParentVerify) {
        return "1".equals(isParentVerify);
    }

    /** The age group of one-age media for analytics, e.g. "3" gives "3岁". */
    public static String getStrFromMediaAge(String mediaAge) {
        // Null or empty gives "" instead of a bare "岁".
        return mediaAge == null || mediaAge.isEmpty() ? "" : mediaAge + "岁";
    }

    /** The data's showMark flag: "1" shows the "ad" mark. */
    public static boolean isHaveToShowMark(String showMark) {
        return "1".equals(showMark);
    }

    /** Shows the "ad" mark of a third-party ad (its brand for the log) at a place ("2" exit page). */
    public static void showAdTip(String place, String brandName, android.widget.ImageView tipView) {
        // Only the view changes: it becomes visible and carries the brand name as its
        // accessibility label; a null view does nothing.
        if (tipView != null) {
            tipView.setVisibility(android.view.View.VISIBLE);
            tipView.setContentDescription(brandName);
        }
    }

    /** A third-party open-screen ad takes clicks on the whole screen unless it downloads an app (then only its button). */
    public static boolean thirdAdStartUpClickIsFullScreen(boolean isDownloadApp) {
        // With a download ad the whole screen does not take the click, so only its button starts
        // the download.
        return !isDownloadApp;
    }

    /** The button text of a third-party open-screen ad. */
    public static String getThirdAdBtnText(boolean isDownloadApp) {
        // The two string resources are chosen by the same flag as thirdAdStartUpClickIsFullScreen,
        // so a download ad shows the download label.
        return UIUtil.getString(isDownloadApp ? com.jalnoren.R.string.ads2_third_ad_btn_download : com.jalnoren.R.string.ads2_third_ad_btn_detail);
    }
}
