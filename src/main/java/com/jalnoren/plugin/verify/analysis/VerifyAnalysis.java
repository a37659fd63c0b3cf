/*
 * Forwards verification analytics to the app's analytics clients. Each method sends one fixed
 * event id with the caller's string. All but the first method also attach the current network
 * description.
 */
package com.jalnoren.plugin.verify.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;

/**
 * 包名：com.jalnoren.plugin.verify.analysis
 * 描述：验证分析统计类
 */
public class VerifyAnalysis {

    public static void reportVerifyEvent(String result) {
        // The same event id and value go to both clients, so the two reports stay paired.
        UmengAnalytics.get().sendEvent("3F391F8753CA000ABC3D4BC739985DD8", result);
        AiolosAnalytics.get().recordEvent("3F391F8753CA000ABC3D4BC739985DD8", result);
    }

    public static void reportVerifyStatus(String category) {
        UmengAnalytics.get().sendEventWithMap("8bbe52b7e22543ba9b0e62b0de579e7f", NetUtil.getNetString(),category);
    }

    public static void reportVerifyResult(String result) {
        UmengAnalytics.get().sendEventWithMap("e068cf8fc4294894b93d03612e5b4995", NetUtil.getNetString(),result);
    }

    public static void reportVerifyClick(String status) {
        UmengAnalytics.get().sendEventWithMap("77b4535c9d664a0d87df4e45a51046b9", NetUtil.getNetString(),status);

    }

}
