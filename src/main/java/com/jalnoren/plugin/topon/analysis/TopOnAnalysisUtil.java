/*
 * Reports ad analytics events to two back ends at once. Each send method forwards the same event
 * id and key, plus an optional value, first to UmengAnalytics and then to AiolosAnalytics, so both
 * receive identical records. Four fixed event ids keep the kinds of event apart, and
 * getNetworkName turns an integer network type into a display label.
 */
package com.jalnoren.plugin.topon.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;

/**
 * Describe:TopOn打点上报
 */
public class TopOnAnalysisUtil {
    public static final String mapEventId = "3ab961960c2944018f996398c76dd398";
    public static final String networkEventId = "982a1163c7704fe59147f926f6092758";
    public static final String singleEventId = "780b6585333d4e2ca9028847d9d3dbb2";
    public static final String plainEventId = "10b96a9e289546a78a2d74e3c3c9b7d0";

    /**
     * 发送带有map值的事件
     */
    public static void sendEventWithMap3(String key, String value) {
        // Null or empty values are dropped before either back end is called, so a key is never
        // sent under the map event without a value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        UmengAnalytics.get().sendEventWithMap(mapEventId, key, value);
        AiolosAnalytics.get().recordEvent(mapEventId, key, value);
    }

    /**
     * 发送网络状态事件
     */
    public static void sendNetworkEvent(String key) {
        // There is no empty check here: the key goes out as given, paired with the current network
        // type from NetUtil.
        UmengAnalytics.get().sendEventWithMap(networkEventId, key, NetUtil.getNetworkType());
        AiolosAnalytics.get().recordEvent(networkEventId, key, NetUtil.getNetworkType());
    }

    /**
     * 发送带有一个值的事件
     */
    public static void sendSingleEvent(String key) {
        // An empty key sends nothing to either back end, the same guard sendPlainEvent uses.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UmengAnalytics.get().sendEvent(singleEventId, key);
        AiolosAnalytics.get().recordEvent(singleEventId, key);
    }

    /**
     * 发送单次事件
     */
    public static void sendPlainEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UmengAnalytics.get().sendEvent(plainEventId, key);
        AiolosAnalytics.get().recordEvent(plainEventId, key);
    }

    /**
     * 获取广告平台
     */
    public static String getNetworkName(int networkType) {
        String networkName = "";
        // Every lookup is logged, including type 0, before any mapping happens.
        BBLogUtil.e(" getAdInfoStr networkType = " + networkType);
        // Only 22, 15 and 8 map to a label; 0 and any other value give an empty string. For
        // example, 15 yields its label while 7 yields "", so callers must handle "".
        if (networkType == 0) {
            return "";
        }
        if (networkType == 22) {
            networkName = "百度";
        } else if (networkType == 15) {
            networkName = "穿山甲";
        } else if (networkType == 8) {
            networkName = "腾讯";
        }
        return networkName;
    }
}
