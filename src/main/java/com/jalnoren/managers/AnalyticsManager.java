/*
 * Records app-launch and privacy-dialog timing events, sending each one to both the
 * AiolosAnalytics and UmengAnalytics recorders. All state is static. startLaunch must run before
 * intoWelcomeScenes so the launch duration has a start point, and sendPrivateExploreEvent must run
 * before sendPrivateClickEvent so the dialog duration is measured from when it was shown. Raw
 * milliseconds and bytes are never sent: getTimeString and getAvailMemoryString map them to fixed
 * text ranges.
 */
package com.jalnoren.managers;

import android.app.ActivityManager;
import android.content.Context;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.umeng.UmengAnalytics;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class AnalyticsManager {

    private static final String EVENT_KEY_LAUNCH_TIME = "SE983A9D4_14B1_E62B_01E1_17B2825C4C01";

    /**
     * 隐私政策点击确认\取消按钮数量
     */
    private static final String EVENT_KEY_PRIVATE_CLICK = "J38AD3FF8_69FA_E31A_86D7_B42BFBF79CDF";

    private static final String EVENT_KEY_PRIVATE_DURATION = "FD33C4B45_C85E_CD57_F635_81D4CE420272";

    /**
     * 显示隐私政策
     */
    private static final String EVENT_KEY_PRIVATE_EXPLORE = "EAA289913_89F2_9D6F_7CBB_36DA997D2D8F";


    /**
     * Stays 0 if startLaunch was never called; the delta is then the whole current epoch time and
     * falls in the top bucket.
     */
    private static long mLaunchTime;

    private static long mPrivateAgreementTime;

    /**
     * Limits the launch event to one send per process.
     */
    private static boolean mHasSendLaunchEvent;

    public static void startLaunch() {
        mLaunchTime = System.currentTimeMillis();
    }

    public static void intoWelcomeScenes() {
        if (mHasSendLaunchEvent) {
            return;
        }
        // The flag is set before the negative-delta check, so a skipped send still blocks every
        // later attempt.
        mHasSendLaunchEvent = true;

        long delta = System.currentTimeMillis() - mLaunchTime;
        // Wall-clock time can move backwards; a negative span is dropped instead of being
        // bucketed.
        if (delta < 0) {
            return;
        }

        String timeStr = getTimeString(delta);
        String availMemoryStr = getAvailMemoryString();

        AiolosAnalytics.get().recordEvent(EVENT_KEY_LAUNCH_TIME, timeStr, availMemoryStr);
        UmengAnalytics.get().sendEventWithMap(EVENT_KEY_LAUNCH_TIME, timeStr, availMemoryStr);
    }

    /**
     * Integer division truncates, and each lower bound is inclusive. For example, 19999 ms gives
     * 19 s and "0-20秒", while 20000 ms gives 20 s and "20-60秒".
     */
    private static String getTimeString(long time) {
        long second = time / 1000;

        if (second < 20) {// <20s
            return "0-20秒";
        } else if (second < 60) {// 20-60s
            return "20-60秒";
        } else if (second < 120) {// 60-120s
            return "60-120秒";
        } else if (second < 300) {// 120-300s
            return "120-300秒";
        } else {// >300s
            return "300秒以上";
        }
    }

    private static String getAvailMemoryString() {
        // Converts bytes to whole MiB, truncating the remainder. For example, 2147483648 bytes
        // gives 2048, which lands in "1-3G".
        long memory = getAvailMemory() / (1024 * 1024);

        if (memory < 500) {
            return "500MB以下";
        } else if (memory < 1024) {
            return "500MB-1G";
        } else if (memory < 3 * 1024) {
            return "1-3G";
        } else if (memory < 6 * 1024) {
            return "3G-6G";
        } else {
            return "6G以上";
        }
    }

    private static long getAvailMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        // Without the service, 0 is returned and the label becomes "500MB以下".
        if (am == null) {
            return 0;
        }

        am.getMemoryInfo(memInfo);

        return memInfo.availMem;
    }


    // bannerB 填充状态
    public static void sendBannerBFillingStateEvent(String type, String times) {
        // Unlike the other events, this one goes only through AiolosAnalysisManager, with a
        // literal key.
        AiolosAnalysisManager.getInstance().recordEvent("J87638E35_66D3_FCEC_B67B_DEEFC66E7E6B", type, times);
    }

    public static void sendPrivateClickEvent(boolean isConfirm) {
        String clickName;
        if (isConfirm) {
            clickName = "确认";
        } else {
            clickName = "取消";
        }

        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_CLICK, clickName);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_CLICK, clickName);

        // Each button press also reports how long the dialog was open, measured from
        // sendPrivateExploreEvent.
        sendPrivateExploreTimeEvent();
    }

    public static void sendPrivateExploreEvent() {
        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_EXPLORE);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_EXPLORE);

        // The start time is taken after both events are sent, and sendPrivateExploreTimeEvent
        // reads it later.
        mPrivateAgreementTime = System.currentTimeMillis();
    }

    private static void sendPrivateExploreTimeEvent() {
        long delta = System.currentTimeMillis() - mPrivateAgreementTime;
        if (delta < 0) {
            return;
        }

        String timeStr = getTimeString(delta);

        AiolosAnalytics.get().recordEvent(EVENT_KEY_PRIVATE_DURATION, timeStr);
        UmengAnalytics.get().sendEvent(EVENT_KEY_PRIVATE_DURATION, timeStr);
    }
}
