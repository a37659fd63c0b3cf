/*
 * Single entry of the analytics SDK. startup copies the build settings and device facts into
 * AiolosConfig's static fields and starts the collaborators in a fixed order; almost every other
 * public method forwards to one of them (EventLogic, TrackCache, PageTracker, ModuleLogic,
 * ReportManager, UploadPayload). Lifecycle calls come either from the registered
 * LifecycleCallbacks or from the app, and they drive sessions and uploads. Leaving the foreground
 * stamps backgroundTime and uploads, and returning after more than AiolosConfig.baseInterval
 * seconds starts a new session. A/B values are read from the stored init data and memoised in
 * abResults.
 */
package com.jalnoren.aiolos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.aiolos.business.abtest.ABTest;
import com.jalnoren.aiolos.business.abtest.ABTestResult;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event2.DeviceIdManager;
import com.jalnoren.aiolos.event2.DeviceInfoCollector;
import com.jalnoren.aiolos.event2.EventLogic;
import com.jalnoren.aiolos.event2.ModuleLogic;
import com.jalnoren.aiolos.event2.PageTracker;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.event2.SwitchManager;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.f.payload.UploadPayload;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.network.HeaderBuilder;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.PageTrackingBean;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.ForegroundTracker;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.PrefsUtils;
import com.jalnoren.aiolos.util.TimeUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Aiolos (the in-house BI SDK) entry: start-up, events, timers, counts, tracks, pages, modules,
 * tags, device ids, A/B tests and the app lifecycle. Events are cached in files and uploaded,
 * gzipped and encrypted, when the app goes to the background or exits.
 */
public class Aiolos {
    /**
     * Eager singleton; the fields below live for the whole process.
     */
    private static final Aiolos instance = new Aiolos();
    private AiolosConfigBuild build = new AiolosConfigBuild();
    /**
     * Makes startup run only once per process.
     */
    private boolean started;
    /**
     * True while a post is in flight, so a second upload is skipped instead of sending the same
     * cache twice.
     */
    private boolean uploading;
    /**
     * Seconds (TimeUtils clock) when the app last left the foreground; 0 means no absence is
     * pending.
     */
    private long backgroundTime;
    /**
     * Memo keyed by key + "_" + param, so ("shop", "price") becomes "shop_price". A null value is
     * stored too, so containsKey can tell a variable that was asked and missing from one never
     * asked.
     */
    private final Map<String, String> abResults = new HashMap<>();

    private Aiolos() {
    }

    public static Aiolos getInstance() {
        return instance;
    }

    /**
     * attach runs before the started check. A repeat call therefore still replaces the attached
     * application, while the rest of startup is skipped.
     */
    public void startup(Context context, String appKey, String channel) {
        AiolosConfigBuild config = new AiolosConfigBuild();
        config.setAppKey(appKey);
        config.setChannel(channel);
        AiolosCore.getInstance().attach((Application) context.getApplicationContext());
        startup(config);
    }

    public void startup(AiolosConfigBuild build) {
        // Only the first call takes effect; the settings of any later build are ignored.
        if (started) return;
        started = true;
        this.build = build;
        // AiolosConfig's getters (clearEventDataSize, enableToInit, allowToCollectGoogleAdId) read
        // this build from now on.
        AiolosConfig.getConfig().build = build;
        Application app = AiolosCore.getInstance().getApplication();
        AiolosConfig.appKey = build.appKey;
        AiolosConfig.channelCode = build.channel;
        AiolosConfig.platform = build.platform;
        AiolosConfig.platform2 = build.platform2;
        AiolosConfig.projectId = build.projectID;
        AiolosConfig.productId = build.productID;
        AiolosConfig.deviceType = build.deviceType;
        AiolosConfig.isDebug = build.debug;
        AiolosConfig.logEnabled = build.debug;
        AiolosConfig.accountId = build.accountId;
        // Ad id collection needs both the build flag and ForegroundTracker.isNonChineseLocale().
        AiolosConfig.gaidEnabled = build.allowToCollectGoogleAdId && ForegroundTracker.isNonChineseLocale();
        AiolosConfig.packageName = app.getPackageName();
        // A failed package lookup leaves the version fields at their "" defaults, and start-up
        // carries on.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            AiolosConfig.versionName = info.versionName;
            AiolosConfig.appVersion = info.versionName;
            AiolosConfig.version = info.versionName;
            AiolosConfig.verCode = String.valueOf(info.versionCode);
            AiolosConfig.verId = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AiolosConfig.osVersion = Build.VERSION.RELEASE;
        AiolosConfig.deviceModel = Build.MODEL;
        AiolosConfig.devType = DeviceInfo.getDeviceType(app);
        AiolosConfig.deviceLang = Locale.getDefault().getLanguage();
        DeviceInfo.setScreenSize(app);
        AiolosConfig.openId = LocalDataStore.getInstance().getOpenId();
        AesCrypto.init();
        DeviceIdManager.getInstance().setContext(app);
        DeviceIdManager.getInstance().init();
        // The session id is made before the trackers start, so PageTracker, ModuleLogic and
        // TrackCache are all handed the same id.
        String session = AiolosCore.getInstance().newSession();
        OkHttpManager.getInstance().setContext(app);
        DeviceInfoCollector.getInstance().init(app, build.appKey, build.channel);
        SwitchManager.getInstance().init(app, build.appKey, ApiUrls.getBase());
        EventLogic.getInstance().init(app, "", "");
        PageTracker.getInstance().init(app, ApiUrls.getBase(), session);
        PageTracker.getInstance().getPageEndListener().onDurationStart(true, 0);
        // ModuleLogic and TrackCache get whatever AiolosConfig.deviceId holds after
        // DeviceIdManager.init has run.
        ModuleLogic.getInstance().init(app, AiolosConfig.deviceId, session);
        TrackCache.getInstance().init(app, AiolosConfig.deviceId, session);
        ReportManager.getInstance().attach(app);
        // With lifeCycleFromApp set, nothing is registered. The app must then call onStart,
        // onResume, onPause and onStop itself, or backgrounding brings no session change and no
        // upload.
        if (!build.lifeCycleFromApp) app.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        SwitchManager.getInstance().loadSwitches();
    }

    /** Device init / register report (once per process). */
    public void initDevice() {
        ReportManager.getInstance().onCreate();
    }

    /**
     * Same call as initDevice; either name reaches ReportManager.onCreate.
     */
    public void onCreate() {
        ReportManager.getInstance().onCreate();
    }

    public void onStart() {
        onStart("");
    }

    /**
     * name is the activity class name when LifecycleCallbacks calls this, and "" from the
     * no-argument overload.
     */
    public void onStart(String name) {
        ForegroundTracker.onStart(name);
    }

    public void onResume() {
        // Runs only when ForegroundTracker.isJustStarted() holds and an absence is pending.
        // Example: left at 1000 s and back at 1045 s gives away = 45 > 30 (baseInterval), so a new
        // session starts and the page duration is closed with 45. Back at 1020 s gives 20, and the
        // old session goes on.
        if (ForegroundTracker.isJustStarted() && backgroundTime > 0) {
            long away = TimeUtils.currentTimeSeconds() - backgroundTime;
            if (away > AiolosConfig.baseInterval) {
                String session = AiolosCore.getInstance().newSession();
                PageTracker.getInstance().getPageEndListener().onDurationEnd(true, away, session);
            }
            // Cleared in both cases, so a later resume without a new stop does not count the same
            // absence again.
            backgroundTime = 0;
        }
        ReportManager.getInstance().onResumed();
    }

    public void onPause() {
        // Called on every activity pause, not only when the whole app leaves the foreground.
        EventLogic.getInstance().updateEventTimers();
    }

    public void onStop() {
        onStop("");
    }

    public void onStop(String name) {
        ForegroundTracker.onStop(name);
        // Only when ForegroundTracker no longer reports foreground is the absence stamped and the
        // caches uploaded. Moving between activities does neither.
        if (!ForegroundTracker.isForeground()) {
            backgroundTime = TimeUtils.currentTimeSeconds();
            ReportManager.getInstance().onPaused();
            ModuleLogic.getInstance().onBackground();
            // No listener: nothing waits for this upload.
            upload(null);
        }
    }

    /** Flushes and uploads what is cached, then tells the listener (also when nothing is sent). */
    public void onExit(IOnExitListener listener) {
        // Modules are closed first, so their records are in the caches that upload flushes.
        ModuleLogic.getInstance().exitAllModules();
        upload(listener);
    }

    /**
     * Writes every in-memory collector to its file cache so upload reads a complete set. A failure
     * while writing events is printed, and tracks and pages are still flushed.
     */
    private void flushCaches() {
        EventLogic.getInstance().flushCalculateEvents();
        try {
            EventLogic.getInstance().writeEventsToCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackCache.getInstance().flushPending();
        PageTracker.getInstance().saveToFile();
    }

    /** Uploads the cached events, tracks, pages and modules; clears the caches once accepted. */
    private void upload(final IOnExitListener listener) {
        // The flush runs even when the upload is then skipped, so pending data reaches disk either
        // way.
        flushCaches();
        List<String> events = EventLogic.getInstance().getCachedEvents();
        // Skipped while a post is in flight or when no event is cached. Tracks, pages and modules
        // wait too, since only the events list is checked. The listener is still told, so an
        // onExit caller always gets its callback.
        if (uploading || events == null || events.isEmpty()) {
            if (listener != null) listener.onExit();
            return;
        }
        // Set before any step that can fail; every later exit path resets it.
        uploading = true;
        Context context = AiolosCore.getInstance().getContext();
        AppBean app = new AppBean();
        app.setAppkey(AiolosConfig.appKey);
        app.setChannel(AiolosConfig.channelCode);
        app.setPackagename(AiolosConfig.packageName);
        app.setVersion(AiolosConfig.appVersion);
        DataBean data = new DataBean();
        data.setApp(app);
        data.setDev(DeviceInfoCollector.getInstance().buildDevBean());
        data.setEvents(events);
        Map<String, String> params;
        try {
            // The whole DataBean goes out as one form field named "data".
            params = Collections.singletonMap("data", UploadPayload.buildEncryptedPayload(context, data));
        } catch (Exception e) {
            // The payload could not be encrypted: nothing is sent and the events stay cached.
            LogUtil.error("event upload: " + e);
            uploading = false;
            if (listener != null) listener.onExit();
            return;
        }
        // Both callback paths end in done(), so uploading is reset and the listener is called
        // once, whatever the outcome.
        OkHttpManager.getInstance().postForm(ApiUrls.getEventUrl(), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.error("event upload onFailure = " + e.getMessage());
                done();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Caches are cleared only for an HTTP success whose JSON body has resultCode
                    // "0". Any other answer, or a body that is not JSON, keeps everything for the
                    // next upload. Events, tracks, modules and pages are cleared together.
                    if (response.isSuccessful() && "0".equals(new JSONObject(response.body().string()).optString("resultCode"))) {
                        EventLogic.getInstance().clearCache();
                        TrackCache.getInstance().clearCache();
                        ModuleLogic.getInstance().clearCache();
                        PageTracker.getInstance().clearCache();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                done();
            }

            private void done() {
                uploading = false;
                if (listener != null) listener.onExit();
            }
        });
    }

    public void recordEvent(String eventId) {
        EventLogic.getInstance().onEvent(eventId);
    }

    /**
     * The overloads without arg pass "" as the argument.
     */
    public void recordEvent(String eventId, String key) {
        EventLogic.getInstance().onEventWithArgs(eventId, key, "");
    }

    public void recordEvent(String eventId, String key, String arg) {
        EventLogic.getInstance().onEventWithArgs(eventId, key, arg);
    }

    /**
     * Counted events go through EventLogic's calculate path; flushCaches writes them out with
     * flushCalculateEvents before each upload.
     */
    public void calculateEvent(String eventId) {
        EventLogic.getInstance().onCalculateEvent(eventId);
    }

    public void calculateEvent(String eventId, String key) {
        EventLogic.getInstance().onCalculateEventWithArgs(eventId, key, "");
    }

    public void calculateEvent(String eventId, String key, String arg) {
        EventLogic.getInstance().onCalculateEventWithArgs(eventId, key, arg);
    }

    /**
     * A timed event is opened here and closed by endEvent with the same eventId; endEvent takes no
     * key or arg.
     */
    public void startEvent(String eventId) {
        EventLogic.getInstance().startTimedEvent(eventId);
    }

    public void startEvent(String eventId, String key) {
        EventLogic.getInstance().startTimedEventWithArgs(eventId, key, "");
    }

    public void startEvent(String eventId, String key, String arg) {
        EventLogic.getInstance().startTimedEventWithArgs(eventId, key, arg);
    }

    public void endEvent(String eventId) {
        EventLogic.getInstance().endTimedEvent(eventId);
    }

    /**
     * The overloads without viewId or aims pass "".
     */
    public void startTrack(String trackId, String viewId) {
        TrackCache.getInstance().addRecord(trackId, viewId, "");
    }

    public void startTrack(String trackId, String viewId, String aims) {
        TrackCache.getInstance().addRecord(trackId, viewId, aims);
    }

    public void startTrack(String trackId, Map<String, String> params) {
        TrackCache.getInstance().addRecordWithParams(trackId, "", params);
    }

    public void startTrack(String trackId, String viewId, Map<String, String> params) {
        TrackCache.getInstance().addRecordWithParams(trackId, viewId, params);
    }

    public void viewActivating(String screenName) {
        PageTracker.getInstance().onViewActivating(screenName, "");
    }

    public void viewActivating(String screenName, String viewName) {
        PageTracker.getInstance().onViewActivating(screenName, viewName);
    }

    public void enterModule(String moduleName) {
        ModuleLogic.getInstance().enterModule(moduleName);
    }

    public void exitModule(String moduleName) {
        ModuleLogic.getInstance().exitParentModule(moduleName);
    }

    public void setCS(String key, String value) {
        ModuleLogic.getInstance().putCsValue(key, value);
    }

    /** User fields (bym, bsx, bag, uct) go to their own slots; other keys are tags. */
    public void setTag(String key, String value) {
        // Only the four user fields turn a null value into ""; tag values go to saveTag as given.
        Context context = AiolosCore.getInstance().getContext();
        if ("bym".equals(key) || "bsx".equals(key) || "bag".equals(key) || "uct".equals(key)) {
            UploadPayload.storeUserField(context, key, value == null ? "" : value);
        } else {
            UploadPayload.saveTag(context, key, value);
        }
    }

    public void setTofKey(String channel, String token) {
        UploadPayload.savePushToken(AiolosCore.getInstance().getContext(), channel, token);
    }

    public void setGoogleAppInstanceId(String appInstanceId) {
        AiolosConfig.googleId = appInstanceId;
    }

    public void setHuaweiPromoteInfo(String virtualChannel, String clickTime, String installCompleteTime) {
        ReportManager.getInstance().savePromoteInfo(virtualChannel, clickTime, installCompleteTime);
    }

    public void setMsaData(String oaid, String aaid, String vaid) {
        ReportManager.getInstance().setDeviceIds(AiolosCore.getInstance().getContext(), oaid, aaid, vaid);
    }

    /**
     * Kept both in memory (read back by getOaid) and through DeviceInfo.setOaid.
     */
    public void setOaid(String oaid) {
        AiolosConfig.oaid = oaid;
        DeviceInfo.setOaid(AiolosCore.getInstance().getContext(), oaid);
    }

    public void setPlatform(String platform) {
        AiolosConfig.platform = platform;
    }

    /**
     * Switches logging together with the debug flag, as startup does.
     */
    public void setDebug(boolean debug) {
        AiolosConfig.isDebug = debug;
        AiolosConfig.logEnabled = debug;
    }

    public void loginAction(long accountId) {
        ReportManager.getInstance().reportDuration(accountId);
    }

    public String getAaid() {
        return AiolosConfig.aaid;
    }

    public String getVaid() {
        return AiolosConfig.vaid;
    }

    public String getOaid() {
        return AiolosConfig.oaid;
    }

    public String getOpenID() {
        return LocalDataStore.getInstance().getOpenId();
    }

    public String getSerial(Context context) {
        return DeviceInfo.getSerial(context);
    }

    public String getAndroidid(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public String getMac(Context context) {
        return DeviceInfo.getMac(context);
    }

    public String getImei(Context context) {
        return DeviceInfo.getImei(context);
    }

    public String getDeviceid(Context context) {
        // The stored device id wins; DeviceInfo.getDeviceKey supplies one only while it is empty.
        return TextUtils.isEmpty(AiolosConfig.deviceId) ? DeviceInfo.getDeviceKey(context) : AiolosConfig.deviceId;
    }

    public boolean isAllowToCollectAndroidId() {
        // Android id follows the build flag. MAC, IMEI and serial below are refused whenever
        // ForegroundTracker.isTargetChannel() is true.
        return build.allowToCollectAndroidId;
    }

    public boolean isAllowToCollectMac() {
        return !ForegroundTracker.isTargetChannel();
    }

    public boolean isAllowToCollectImei() {
        return !ForegroundTracker.isTargetChannel();
    }

    public boolean isAllowToCollectSerial() {
        return !ForegroundTracker.isTargetChannel();
    }

    /** The device init data the server returned (JSON), or null before the first init. */
    public String getDeviceInitInfo() {
        String data = LocalDataStore.getInstance().getInitData();
        return TextUtils.isEmpty(data) ? null : data;
    }

    private String initValue(String key) {
        // Null init data or text that is not JSON makes the parse throw, and any failure gives
        // null. A missing key also gives null, through optString's fallback.
        try {
            return new JSONObject(getDeviceInitInfo()).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppUserType() {
        return initValue("appUserType");
    }

    public String getDeviceUserType() {
        return initValue("deviceUserType");
    }

    public Map<String, String> getAiolosHeader() {
        return HeaderBuilder.getHeaderMap();
    }

    /**
     * Seconds from TimeUtils.currentTimeSeconds, the same clock backgroundTime uses.
     */
    public long getTimeStamp() {
        return TimeUtils.currentTimeSeconds();
    }

    public ABTest getABTest(String key) {
        return new ABTest(key);
    }

    public void requestABTest(String key, String param) {
        // Always reads the stored init data again and overwrites the memo. A missing variable is
        // stored as null, and a found one is trimmed, so " b " becomes "b".
        ABTestResult result = getABTest(key).request(param);
        abResults.put(key + "_" + param, result == null ? null : result.trim());
    }

    public String getABTestResult(String key, String param) {
        return abResults.get(key + "_" + param);
    }

    public void requestABTestNew(String key, String param) {
        requestABTest(key, param);
    }

    public String getABTestResultNew(String key, String param) {
        // Only the first call per pair reads the init data. A stored null also counts as asked, so
        // a variable missing then stays null until requestABTest or requestABTestNew runs again.
        if (!abResults.containsKey(key + "_" + param)) requestABTest(key, param);
        return getABTestResult(key, param);
    }

    /** True once per test variable that has a value: the first time it is asked. */
    public boolean isABTestNeedReportNew(String key, String param) {
        // The flag lives in preferences through PrefsUtils, so it survives restarts. For ("shop",
        // "price"), "abtest_reported_shop_price" is set on the first call with a non-empty value,
        // and every later call returns false. An empty or null value returns false without setting
        // the flag, so a later call can still report.
        String flag = "abtest_reported_" + key + "_" + param;
        if (TextUtils.isEmpty(getABTestResultNew(key, param)) || PrefsUtils.getBooleanIn(AiolosCore.getInstance().getContext(), flag, false)) {
            return false;
        }
        PrefsUtils.putBooleanIn(AiolosCore.getInstance().getContext(), flag, true);
        return true;
    }

    /** Remembers the path the game was on, for the crash record. */
    public void cppCrashPath(String screenName) {
        cppCrashPath(screenName, "");
    }

    public void cppCrashPath(String screenName, String viewName) {
        // Only the latest path is kept, joined with "/": cppCrashPath("Battle") stores "Battle/".
        PrefsUtils.putStringIn(AiolosCore.getInstance().getContext(), "aiolos_crash_path", screenName + "/" + viewName);
    }

    /**
     * Both error kinds are recorded the same way by markCrash.
     */
    public void caughtLuaError(String error) {
        markCrash(error);
    }

    public void caughtU3dError(String error) {
        markCrash(error);
    }

    /** Marks the current screen record as crashed with the message, and saves the page records. */
    private void markCrash(String message) {
        PageTrackingBean screen = PageTracker.getInstance().findLastScreenRecord();
        // With no screen record yet, the message is dropped.
        if (screen != null) {
            screen.setScreenIsCrash("1");
            screen.setScreenCrashMessage(message);
            // Written to file straight away instead of waiting for the next flushCaches.
            PageTracker.getInstance().saveToFile();
        }
    }

    /**
     * Registered by startup unless lifeCycleFromApp is set. It maps each activity callback onto
     * the public lifecycle methods and passes the activity class name to onStart and onStop.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onStart(activity.getClass().getName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onStop(activity.getClass().getName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
