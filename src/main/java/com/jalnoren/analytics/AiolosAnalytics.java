package com.jalnoren.analytics;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * The app's Aiolos events, through the analysis SDK's Aiolos proxy (no-op without the Aiolos
 * module).
 */
public class AiolosAnalytics {
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String target) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, target);
    }

    public void recordEvent(String eventId, String target, String extend) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, target, extend);
    }

    public void startTrack(String clickId, java.util.Map<String, String> map) {
        AiolosAnalysisManager.getInstance().startTrack(clickId, map);
    }

    // payview: the device ids the pay SDK sends (same as part-aiolos' copy of this class)
    public String getAndroidId(android.content.Context context) {
        return AiolosAnalysisManager.getInstance().getAndroidid();
    }

    public String getDeviceid(android.content.Context context) {
        return AiolosAnalysisManager.getInstance().getDeviceid();
    }

    public String getAiolosImei() {
        return AiolosAnalysisManager.getInstance().getImei();
    }

    public String getAiolosMac() {
        return AiolosAnalysisManager.getInstance().getMac();
    }

    public String getOaid() {
        return AiolosAnalysisManager.getInstance().getOaid();
    }

    public String getAppUserType() {
        return AiolosAnalysisManager.getInstance().getAppUserType();
    }

    public String getDevInitData() {
        return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
    }

    // account plugin (as part-aiolos' copy of this class): the logged-in account for the analytics
    public void loginAction(String accountId) {
        AiolosAnalysisManager.getInstance().loginAction(accountId);
    }

    public void setAccountId(String accountId) {
        if (android.text.TextUtils.isEmpty(accountId)) return;
        AiolosAnalysisManager.getInstance().loginAction(accountId);
    }
}
