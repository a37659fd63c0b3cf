package com.jalnoren.umeng;

import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Umeng events, through the analysis SDK's Umeng proxy (no-op without the Umeng module).
 * sendEvent(id, label) is the event with one label; sendEventWithMap sends the values as a map
 * keyed by their position.
 */
public class UmengAnalytics {
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        UmengAnalysisManager.getInstance().recordEvent(eventId);
    }

    public void sendEvent(String eventId, String label) {
        UmengAnalysisManager.getInstance().recordEvent(eventId, label);
    }

    public void sendEventWithMap(String eventId, String... values) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            params.put(String.valueOf(i), values[i]);
        }
        UmengAnalysisManager.getInstance().sendEvent(eventId, params);
    }

    /** The values as sendEventWithMap(eventId, values...), the flag as one more value. */
    public void sendEventWithMap(String eventId, String value1, String value2, boolean flag) {
        sendEventWithMap(eventId, value1, value2, String.valueOf(flag));
    }
}
