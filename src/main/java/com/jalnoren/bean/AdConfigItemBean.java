/*
 * Holds one ad configuration entry, filled by Gson from JSON or by its constructors; annotated
 * fields take snake_case keys and the rest use their field names. Most numeric settings arrive as
 * strings and are parsed on demand by getIntervalInt, getShowIntervalInt and getShowLimit, each
 * falling back to a fixed number when parsing fails. getAdvertiserName derives a name from
 * advertiserType and caches it in the field the setter writes. isEqual identifies an entry by
 * advertiser type, format and unit id, and the three banner lists nest further entries of this
 * same class.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置信息
 */
public class AdConfigItemBean {

    /**
     * 自有闪屏插页广告以及颜色结构
     */
    private int bannerType;
    private String position;
    /**
     * Nested entries of this class; the first two lists are typed ArrayList and the third List, so
     * their setters accept different argument types.
     */
    private ArrayList<AdConfigItemBean> bannerB1ConfigList;
    private ArrayList<AdConfigItemBean> bannerB2ConfigList;
    private List<AdConfigItemBean> bannerB3ConfigList;

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public ArrayList<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(ArrayList<AdConfigItemBean> bannerB1ConfigList) {
        this.bannerB1ConfigList = bannerB1ConfigList;
    }

    public ArrayList<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(ArrayList<AdConfigItemBean> bannerB2ConfigList) {
        this.bannerB2ConfigList = bannerB2ConfigList;
    }

    public List<AdConfigItemBean> getBannerB3ConfigList() {
        return bannerB3ConfigList;
    }

    public void setBannerB3ConfigList(List<AdConfigItemBean> bannerB3ConfigList) {
        this.bannerB3ConfigList = bannerB3ConfigList;
    }

    /**
     * Fallback used by getShowIntervalInt when showInterval is missing, unparsable or negative;
     * being static, Gson neither reads nor writes it.
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;

    private String advertiserName;
    /**
     * 视频闪屏广告屏幕方向信息
     */
    private int orientation;
    private String activityName;

    @SerializedName("advertiser_type")
    private String advertiserType;
    @SerializedName("ad_app_id")
    private String adAppId;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    /**
     * 广告展示时间间隔
     */
    private String interval;
    private String extraInfo;
    @SerializedName("ad_format")
    private String adFormat;
    /**
     * logo type
     */
    @SerializedName("logo_type")
    private String logoType;

    /**
     * 广告展示间隔时间，单位为秒，默认每隔300s可以展示一次
     */
    @SerializedName("show_interval")
    private String showInterval;

    /**
     * 插页广告广告展示上限
     */
    @SerializedName("show_limit")
    private String showLimit;

    /**
     * 闪屏广告页面是否在黑名单上
     */
    public boolean localIsInBlack = false;

    /**
     * Leaves every field at its default, so the strings stay null until a setter or Gson fills
     * them; only getLogoType and getShowInterval turn that null into "".
     */
    public AdConfigItemBean() {
    }

    /**
     * Compares only advertiserType, adFormat and adUnitId, so entries that differ in app id,
     * interval or position still count as equal; TextUtils.equals treats two nulls as equal, so
     * two entries from the two-argument constructor with the same type and format match.
     */
    public static boolean isEqual(final AdConfigItemBean item1, final AdConfigItemBean item2) {
        if (item1 == null && item2 == null) {
            return true;
        }
        if (item1 == null || item2 == null) {
            return false;
        }

        if(!TextUtils.equals(item1.advertiserType, item2.advertiserType)){
            return false;
        }
        if(!TextUtils.equals(item1.adFormat, item2.adFormat)){
            return false;
        }
        if(!TextUtils.equals(item1.adUnitId, item2.adUnitId)){
            return false;
        }
        return true;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdFormat() {
        return adFormat;
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdvertiserName() {
        // The name is derived only while the field is null or empty, so a non-empty value from
        // setAdvertiserName or JSON wins over the switch; a code with no case, e.g. "99", stores
        // "", so every later call runs the switch again.
        if (TextUtils.isEmpty(advertiserName)) {
            // A null advertiserType, as with the no-arg constructor until the setter or Gson
            // fills it, is treated as an unknown type.
            switch (advertiserType == null ? "" : advertiserType) {
                case "8":
                    advertiserName = "Admob";
                    break;
                case "15":
                    advertiserName = "IronSource";
                    break;
                case "16":
                    advertiserName = "Vungle";
                    break;
                case "17":
                    advertiserName = "UnityAds";
                    break;
                case "18":
                    advertiserName = "Mobvista";
                    break;
                case "22":
                    advertiserName = "JalnorenInterstitial";
                    break;
                case "25":
                    advertiserName = "Adcolony";
                    break;
                case "26":
                    advertiserName = "FaceBook";
                    break;
                default:
                    advertiserName = "";
                    break;
            }
        }
        return advertiserName;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * No range check: "30" gives 30 and "-5" gives -5, while null, "" or "1.5" make valueOf throw
     * and silently give 0.
     */
    public int getIntervalInt() {
        int interval;
        try {
            interval = Integer.valueOf(this.interval);
        } catch (Exception e) {
            interval = 0;
        }
        return interval;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * @param advertiserType 广告供应商
     * @param adFormat       广告展示形式
     */
    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    /**
     * adFormat is the second parameter, before the two ids, so callers pass format before app id.
     */
    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId, String logoType) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.logoType = logoType;
    }

    public String getLogoType() {
        return logoType == null ? "" : logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public String getShowInterval() {
        return showInterval == null ? "" : showInterval;
    }

    public void setShowInterval(String showInterval) {
        this.showInterval = showInterval;
    }

    /**
     * Only negatives are replaced: "0" gives 0 and "-1" gives 300, while null, "" or "abc" also
     * give 300 but print a stack trace first.
     */
    public int getShowIntervalInt() {
        int showInterval;
        try {
            showInterval = Integer.valueOf(this.showInterval);

            if (showInterval < 0) {
                return DEFAULT_SHOW_INTERVAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showInterval = DEFAULT_SHOW_INTERVAL;
        }
        return showInterval;
    }

    /**
     * Unlike the other getters this returns the parsed int, not the stored string; null or
     * non-numeric input yields 0 after printing a stack trace.
     */
    public int getShowLimit() {
        int showLimitInt;
        try {
            showLimitInt = Integer.valueOf(showLimit);
        } catch (Exception e) {
            e.printStackTrace();
            showLimitInt = 0;
        }
        return showLimitInt;
    }

    public void setShowLimit(String showLimit) {
        this.showLimit = showLimit;
    }
}
