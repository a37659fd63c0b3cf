/*
 * Turns numeric code strings from the ad config into display names through two switch lookups,
 * with no state. A null or empty code gives an empty string in both methods. An unknown non-empty
 * code gives an empty string for the platform but 无 for the type.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

/**
 * Description：广告帮助类 <br>
 */
public class AdHelper {

    /**
     * 获得广告媒体名
     *
     * @param source 广告来源编号
     * @return 广告媒体名，未知时为空串
     */
    public static String getAdPlatformName(String source) {
        // The empty check must come first, since switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(source))
            return "";
        switch (source) {
            case "11":
                return "OppoNativeBanner";
            case "13":
                return "Gdt";
            case "14":
                return "VivoAd";
            case "15":
                return "ToutiaoAd";
            case "2":
                return "BdAd";
            case "24":
                return "TopOn";
            case "31":
                return "Mintegral";
            case "32":
                return "KuaiShouAd";
            case "99":
                return "CustomBanner";
        }
        return "";
    }

    /**
     * 广告类型
     *
     * @param adFormat 广告格式编号
     * @return 广告类型名
     */
    public static String getAdTypeName(String adFormat) {
        if (TextUtils.isEmpty(adFormat)) {
            return "";
        }
        // For example, 3 returns 无, while an empty input has already returned an empty string.
        String adType = "无";
        switch (adFormat) {
            case "1":
                adType = "开屏";
                break;
            case "2":
                adType = "插屏";
                break;
            case "4":
                adType = "激励视频";
                break;
            case "5":
                adType = "banner";
                break;
            case "7":
                adType = "原生";
                break;
            case "10":
                adType = "原生模板";
                break;
        }
        return adType;
    }

}
