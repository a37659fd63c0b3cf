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

    // screens-b: the members the web view uses (as on part-aiolos)
    public void startEvent(String eventId, String key) {
        AiolosAnalysisManager.getInstance().startEvent(eventId, key);
    }

    public void endEvent(String eventId) {
        AiolosAnalysisManager.getInstance().endEvent(eventId);
    }

    public void viewActivating(String screenName) {
        AiolosAnalysisManager.getInstance().viewActivating(screenName);
    }

    public String getAndroidId(android.content.Context context) {
        return AiolosAnalysisManager.getInstance().getAndroidid();
    }
}
