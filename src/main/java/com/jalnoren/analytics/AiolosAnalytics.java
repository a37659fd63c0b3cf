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
}
