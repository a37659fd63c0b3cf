package com.jalnoren.umeng;
import android.content.Context;
import java.util.Map;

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
    public void sendEvent(String eventId, String label, boolean toAiolos) {  }
    public void sendEventWithMap(String eventId, String key, String value) {  }
    public void sendEventWithMap(String eventId, String key, String value, boolean toAiolos) {  }
    public void sendEvent4Aiolos(String eventId, String key, String value) {  }
    public void startTrack(String trackId, String target, String operate, String tcs) {  }
    public void sendEventValue(String eventId, int value) {  }
    public void sendEventValueWithMap(String eventId, String key, String value, int count) {  }
    public void sendEventValueWithAge(String eventId, String value, int count) {  }
    public void onEventObject(String eventId, String json) {  }
    public void beginPage(String pageName) {  }
    public void endPage(String pageName) {  }
    public void onEventBegin(String eventId, String key, String value) {  }
    public void onEventEnd(Context context, String eventId, String key, String value) {  }
    public void uGameLevel(String url) {  }
    public void uGameBuy(String url) {  }
    public void uGameUse(String url) {  }
    public void uGameBonus(String url) {  }
    public void uGamePay(String url) {  }
}
