/*
 * A process-wide facade that forwards each analytics call unchanged to
 * AiolosAnalysisManager.getInstance(), looked up again on every call. Only a few methods add work
 * of their own: the two startTrackMap methods turn a JSON string into a map with Gson, and
 * setAccountId drops empty ids before the login call. The crash-path and script-error methods go
 * straight to Aiolos.getInstance() instead and do nothing unless AiolosHelper.enable() returns
 * true.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The app's Aiolos analytics: events, timers, tracks, pages, tags, device ids, login and A/B
 * tests, handed to the analysis manager's Aiolos backend (AiolosAnalysisManager). Crash paths
 * and script errors go to the Aiolos SDK itself, which the backend does not expose.
 */
public class AiolosAnalytics {
    /**
     * Created eagerly when the class loads, so get() needs no locking and always returns the same
     * object.
     */
    private static final AiolosAnalytics instance = new AiolosAnalytics();

    private AiolosAnalytics() {
    }

    public static AiolosAnalytics get() {
        return instance;
    }

    /**
     * Fetched on each call rather than cached, so whatever instance the manager returns at that
     * moment receives the call.
     */
    private static AiolosAnalysisManager aiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    public void recordEvent(String eventId) {
        aiolos().recordEvent(eventId);
    }

    public void recordEvent(String eventId, String key) {
        aiolos().recordEvent(eventId, key);
    }

    public void recordEvent(String eventId, String key, String value) {
        aiolos().recordEvent(eventId, key, value);
    }

    public void startEvent(String eventId) {
        aiolos().startEvent(eventId);
    }

    public void startEvent(String eventId, String key) {
        aiolos().startEvent(eventId, key);
    }

    public void startEvent(String eventId, String key, String value) {
        aiolos().startEvent(eventId, key, value);
    }

    public void endEvent(String eventId) {
        aiolos().endEvent(eventId);
    }

    public void startTrack(String trackId, Map<String, String> params) {
        aiolos().startTrack(trackId, params);
    }

    public void startTrack(String trackId, String viewId, Map<String, String> params) {
        aiolos().startTrack(trackId, viewId, params);
    }

    private static Map<String, String> toMap(String json) {
        // The anonymous TypeToken subclass keeps the generic type at run time so that Gson builds
        // a map of String to String; a new Gson is made on each call, and malformed JSON throws
        // JsonSyntaxException to the caller.
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /** A track whose params come as a JSON object of strings. */
    public void startTrackMap(String trackId, String json) {
        // Empty ids or JSON return early and start no track; the JSON text null gets past this
        // check, and Gson then yields a null map that is passed on.
        if (TextUtils.isEmpty(trackId) || TextUtils.isEmpty(json)) return;
        startTrack(trackId, toMap(json));
    }

    public void startTrackMap(String trackId, String viewId, String json) {
        if (TextUtils.isEmpty(trackId) || TextUtils.isEmpty(json)) return;
        // Same guard as the two-argument form; viewId is passed through unchecked and may be
        // empty.
        startTrack(trackId, viewId, toMap(json));
    }

    public void viewActivating(String screenName) {
        aiolos().viewActivating(screenName);
    }

    public void viewActivating(String screenName, String viewName) {
        aiolos().viewActivating(screenName, viewName);
    }

    public void setTag(String key, String value) {
        aiolos().setTag(key, value);
    }

    public void loginAction(String accountId) {
        // Unlike setAccountId, an empty or null id is passed on to the manager.
        aiolos().loginAction(accountId);
    }

    /** The account id read at start (key chain): sent as a login action. */
    public void setAccountId(String accountId) {
        if (TextUtils.isEmpty(accountId)) return;
        aiolos().loginAction(accountId);
    }

    public String getAndroidId(Context context) {
        // The context argument is not used; the manager supplies the id by itself.
        return aiolos().getAndroidid();
    }

    public String getDeviceid(Context context) {
        // Also ignores its context.
        return aiolos().getDeviceid();
    }

    public String getAiolosImei() {
        return aiolos().getImei();
    }

    public String getAiolosMac() {
        return aiolos().getMac();
    }

    public String getOaid() {
        return aiolos().getOaid();
    }

    public String getAppUserType() {
        return aiolos().getAppUserType();
    }

    public String getDevInitData() {
        return aiolos().getDeviceInitInfo();
    }

    public void requestABTest(String testKey, String testVar) {
        // Pairs with getABTestResult; the New variants map to a separate pair of manager methods.
        aiolos().requestABTest(testKey, testVar);
    }

    public String getABTestResult(String testKey, String testVar) {
        return aiolos().getABTestResult(testKey, testVar);
    }

    public void requestABTestNew(String testKey, String testVar) {
        aiolos().requestABTestNew(testKey, testVar);
    }

    public String getABTestResultNew(String testKey, String testVar) {
        return aiolos().getABTestResultNew(testKey, testVar);
    }

    public boolean isABTestNeedReport(String testKey, String testVar) {
        // Forwards to the manager's New variant of the report check.
        return aiolos().isABTestNeedReportNew(testKey, testVar);
    }

    public void cppCrashPath(String screenName) {
        // When AiolosHelper.enable() is false the call is dropped silently and is not queued for
        // later.
        if (AiolosHelper.enable()) Aiolos.getInstance().cppCrashPath(screenName);
    }

    public void cppCrashPath(String screenName, String viewName) {
        if (AiolosHelper.enable()) Aiolos.getInstance().cppCrashPath(screenName, viewName);
    }

    public void caughtLuaError(String error) {
        // Same gate as the crash-path methods: the error is dropped while Aiolos is disabled.
        if (AiolosHelper.enable()) Aiolos.getInstance().caughtLuaError(error);
    }

    public void caughtU3dError(String error) {
        if (AiolosHelper.enable()) Aiolos.getInstance().caughtU3dError(error);
    }
}
