package com.jalnoren.utils;

import com.jalnoren.bean.DefaultDataBean;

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

    private static final String SP_PROVINCE = "AD_PROVINCE";
    private static final String SP_CITY = "AD_CITY";

    /** Own-ad entries of type "ad" are paid ads; the rest are the makers' own apps. */
    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    /**
     * Whether third-party ads may load on this network: always on Wi-Fi, never offline, on mobile
     * data only when the server's network switch (thirdad_network_state) is "2".
     */
    public static boolean isRightNet4ThirdAd() {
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
                return advertiserType;
        }
    }
}
