package com.jalnoren.analytics;

import java.util.Map;
import android.content.Context;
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
    public void startEvent(String eventId) {  }
    public void startEvent(String eventId, String key) {  }
    public void startEvent(String eventId, String key, String value) {  }
    public void endEvent(String eventId) {  }
    public void startTrack(String trackId, Map<String, String> params) {  }
    public void startTrack(String trackId, String viewId, Map<String, String> params) {  }
    public void startTrackMap(String trackId, String json) {  }
    public void startTrackMap(String trackId, String viewId, String json) {  }
    public void viewActivating(String screenName) {  }
    public void viewActivating(String screenName, String viewName) {  }
    public void setTag(String key, String value) {  }
    public void loginAction(String accountId) {  }
    public void setAccountId(String accountId) {  }
    public String getAndroidId(Context context) { return null; }
    public String getDeviceid(Context context) { return null; }
    public String getAiolosImei() { return null; }
    public String getAiolosMac() { return null; }
    public String getOaid() { return null; }
    public String getAppUserType() { return null; }
    public String getDevInitData() { return null; }
    public void requestABTest(String testKey, String testVar) {  }
    public String getABTestResult(String testKey, String testVar) { return null; }
    public void requestABTestNew(String testKey, String testVar) {  }
    public String getABTestResultNew(String testKey, String testVar) { return null; }
    public boolean isABTestNeedReport(String testKey, String testVar) { return false; }
    public void cppCrashPath(String screenName) {  }
    public void cppCrashPath(String screenName, String viewName) {  }
    public void caughtLuaError(String error) {  }
    public void caughtU3dError(String error) {  }
}
