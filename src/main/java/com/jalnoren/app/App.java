/*
 * Keeps the process's single application object and what it reads at start: manifest meta-data,
 * package version, the game activity's declared orientation and the screen size in that
 * orientation. attachBaseContext and onCreate both store the instance, so the static getters work
 * from the earliest callback. onCreate reads the package before setting up the SDK modules,
 * because the debug flag, channel and app key all come from the meta-data. ActivityTracker keeps
 * the list of live activities, the resumed one, the game activity and a started count that drives
 * the foreground and background events. The current-activity lookups, splash views and exit calls
 * all work on that same list.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.confs.AppInfo;
import com.jalnoren.confs.DebugConfig;
import com.jalnoren.confs.GameConf;
import com.jalnoren.confs.PhoneConf;
import com.ralbetec.jalnoren.Main;
import com.jalnoren.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.jalnoren.managers.AppRestartBySystemManager;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.LocationPermissionManager;
import com.ralbetec.jalnoren.analysis.AnalysisConfig;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosConfig;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.json.BBJsonConfig;
import com.ralbetec.jalnoren.log.LogConfig;
import com.ralbetec.jalnoren.persist.core.PersistConfig;
import com.ralbetec.jalnoren.thread.ThreadConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application. At start it sets up the SDK module registry and the app's plugin modules
 * (AppModuleManager), reads the manifest meta-data (METADATA) and follows the activities
 * (current activity, Main).
 */
public class App extends Application {
    /**
     * Set in attachBaseContext and onCreate, or by get(Context) while still null; until then get()
     * returns null and the static getters throw NullPointerException.
     */
    private static App instance;
    /** The app may write to external storage (WRITE_EXTERNAL_STORAGE is granted). */
    public static boolean writeSDCard = false;
    /** BBVideoView plays an asset video from a copy on external storage instead of its asset descriptor. */
    public static boolean copySdcard = false;

    /**
     * Starts as an empty Bundle and is replaced only when the manifest has meta-data, so lookups
     * such as getBoolean("DEBUG", false) fall back to their defaults instead of failing.
     */
    public Bundle METADATA = new Bundle();
    public boolean debug;
    public String channel = "";
    public String packName;
    public int versionCode;
    public String versionName = "";
    public boolean isScreenVertical;
    public boolean isMainProcess = true;
    public boolean isOneRunBabyApp;
    public boolean isFromWonderland;
    public boolean isLockGameBackPress;
    public boolean u3d;
    public boolean mDeviceIsPad;
    public String uninstallApk;
    /**
     * The display's long and short sides, assigned by the app's declared orientation rather than
     * by how the device is held at the moment; see initScreen.
     */
    public int screenWidth;
    public int screenHight;
    /**
     * Wall-clock milliseconds of the last dealInfo() call.
     */
    public long lastTime;
    /** The game activity while it exists. */
    public Activity mainActivity;
    /**
     * The last resumed activity; cleared when that activity is destroyed, and used by
     * getCurrentAct only when the list is empty.
     */
    public Activity curActivity;

    /**
     * Every created and not yet destroyed activity in creation order, newest last; every access is
     * synchronized on the list itself.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Weak references, so a splash left on a destroyed activity does not keep that activity in
     * memory.
     */
    private final List<WeakReference<View>> splashViews = new ArrayList<>();
    private PhoneConf phoneConf;
    private final GameConf gameConf = new GameConf();
    private final AppInfo appInfo = new AppInfo();
    private final DebugConfig debugConfig = new DebugConfig();

    public static App get() {
        return instance;
    }

    /** The application of the context (sets get() when it is still unset). */
    public static App get(Context context) {
        if (instance == null && context != null && context.getApplicationContext() instanceof App) {
            instance = (App) context.getApplicationContext();
        }
        return instance;
    }

    public static PhoneConf getPhoneConf() {
        return get().phoneConf;
    }

    public static Bundle getMetaData() {
        return get().METADATA;
    }

    public static GameConf getGameConf() {
        return get().gameConf;
    }

    public static AppInfo getAppInfo() {
        return get().appInfo;
    }

    public static DebugConfig getDebugConfig() {
        return get().debugConfig;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored this early so get() already works for anything that runs before onCreate,
        // including ModuleManager's early setup on the next line.
        instance = this;
        ModuleManager.initAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first: it fills debug, channel and METADATA, which ModuleManager.init and the
        // AiolosConfig chain below read.
        readPackage();
        readWriteSDCard();
        ModuleManager.init(this, debug);
        // the SDK modules the plugins use: log, threads, json, persist
        LogConfig.init();
        ThreadConfig.init();
        BBJsonConfig.init();
        PersistConfig.init();
        AnalysisConfig.init();
        // the shape/size helpers (ShapeBuilder) of the pay and account pages read their context here
        com.ralbetec.jalnoren.autolayout.extensions.BBUI.INSTANCE.init(this);
        AiolosConfig.init().setAppKey(METADATA.getString("and_aiolos_appkey")).setChannel(channel)
                .setDebug(debug).commit();
        isMainProcess = BBHelper.isMainProcess();
        // Registered before the plugins start, so every activity created after this point is
        // tracked.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AppModuleManager.get().init(this);
        // after the plugins: the debug plugin applies the stored test mode to debug
        DebugSystemHelper.setupOnApplicationOnCreate(this, debug);
        AppRunTimeManager.get().onCreate();
    }

    /** Sets writeSDCard from the storage permission (at start, and once the permission step has ended). */
    public void readWriteSDCard() {
        // Evaluated only when called; nothing listens for permission changes, so it must be called
        // again after the permission result.
        writeSDCard = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fills package name, meta-data, version and orientation; if the package lookup fails, the
     * defaults stay (empty meta-data, landscape) and debug, channel and the screen sizes are still
     * set.
     */
    private void readPackage() {
        packName = getPackageName();
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                METADATA = ai.metaData;
            }
            PackageInfo pi = pm.getPackageInfo(packName, 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName == null ? "" : pi.versionName;
            // Only the two portrait values set isScreenVertical, so any other declared value,
            // unspecified or sensor included, means a landscape layout.
            ActivityInfo main = pm.getActivityInfo(new ComponentName(this, Main.class), 0);
            isScreenVertical = main.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || main.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        debug = METADATA.getBoolean("DEBUG", false);
        // Read as an Object because numeric meta-data comes back as a number rather than a String;
        // a missing key gives "".
        Object ch = METADATA.get("UMENG_CHANNEL");
        channel = ch == null ? "" : String.valueOf(ch);
        // Runs after isScreenVertical is known, since the assigned sizes depend on it.
        initScreen();
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 2340x1080 display in a landscape app gives screenWidth 2340 and screenHight
        // 1080 whichever way the device is held; 2340/1080 is about 2.17, not below 1.6, so
        // mDeviceIsPad is false, while 2048x1536 gives 1.33 and counts as a pad.
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        screenWidth = isScreenVertical ? min : max;
        screenHight = isScreenVertical ? max : min;
        phoneConf = new PhoneConf(screenWidth, screenHight);
        mDeviceIsPad = max * 1.0f / min < 1.6f;
    }

    /** Launch facts, once the agreement and the SDKs are settled. */
    public void dealInfo() {
        lastTime = System.currentTimeMillis();
        // Recomputes the sizes and PhoneConf at this later point, so they replace the values taken
        // during onCreate.
        initScreen();
        LocationPermissionManager.INSTANCE.launch();
        AiolosConfig.initDevice();
    }

    public Activity getCurAct() {
        return getCurrentAct();
    }

    /** The newest activity that is not destroyed. */
    public Activity getCurrentAct() {
        synchronized (activities) {
            // The newest living activity, which need not be the one resumed; curActivity is only
            // the fallback when nothing is listed.
            return activities.isEmpty() ? curActivity : activities.get(activities.size() - 1);
        }
    }

    /** The open activity whose toString() is name (the banner pages are keyed so), or null. */
    public Activity getActivityByString(String name) {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (activity.toString().equals(name)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getLastAct() {
        synchronized (activities) {
            // Second newest, e.g. with [Main, Pay] it returns Main; null when fewer than two
            // activities live.
            return activities.size() < 2 ? null : activities.get(activities.size() - 2);
        }
    }

    public boolean isMainAct() {
        Activity current = getCurrentAct();
        // The null check makes this false when no activity is known, even though mainActivity
        // would then also be null.
        return current != null && current == mainActivity;
    }

    /**
     * Covers the activity with the splash view (the app name on the splash colour) until
     * removeSplashView().
     */
    public void addSplashView(Activity activity) {
        if (activity == null) return;
        FrameLayout splash = new FrameLayout(activity);
        splash.setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
        // Clickable so touches on the cover never reach the views underneath.
        splash.setClickable(true);
        splash.setTag("splash_view");
        TextView name = new TextView(activity);
        name.setText(R.string.app_name);
        name.setTextColor(Color.rgb(0x3e, 0x27, 0x23));
        name.setTextSize(32);
        splash.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // addContentView stacks the cover above the content already set, at full size.
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        synchronized (splashViews) {
            splashViews.add(new WeakReference<View>(splash));
        }
    }

    public void removeSplashView() {
        synchronized (splashViews) {
            for (WeakReference<View> ref : splashViews) {
                View v = ref.get();
                // Views already detached or already collected are skipped; the list is cleared
                // either way, so a second call does nothing.
                if (v != null && v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
            splashViews.clear();
        }
    }

    /** Closes every activity. */
    public void exit() {
        AppRunTimeManager.get().onExit();
        List<Activity> copy;
        synchronized (activities) {
            // Finishing leads to onActivityDestroyed removing entries, so the loop runs over a
            // copy made under the lock; this also keeps the lock from being held while finish()
            // runs.
            copy = new ArrayList<>(activities);
        }
        for (Activity a : copy) {
            a.finish();
        }
    }

    /** Closes every activity and ends the process at once (the privacy agreement was declined). */
    public void exitImmediately() {
        exit();
        // The process is killed right after finish() is requested, so the activities' later
        // lifecycle callbacks may never run.
        Process.killProcess(Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        /**
         * Activities started but not yet stopped; 0 means the app is in the background.
         */
        private int startedCount;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
            if (activity instanceof Main) {
                mainActivity = activity;
                // the system re-created the game after killing the process: start over from the splash
                if (savedInstanceState != null && !AppRestartBySystemManager.Companion.isNormalStart()) {
                    AppRestartBySystemManager.Companion.startSplashActivity();
                    activity.finish();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counting per activity means moving between two of the app's own activities fires
            // nothing: B's start (1 to 2) comes before A's stop (2 to 1). Only the first start
            // fires onForeground, and only the stop that brings the count back to 0 fires
            // onBackground.
            if (startedCount++ == 0) {
                AppRunTimeManager.get().onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
            if (activity instanceof Main) {
                // Each time the game activity comes to the front, the location permission is
                // checked again.
                LocationPermissionManager.INSTANCE.check();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedCount == 0) {
                AppRunTimeManager.get().onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                // References to the destroyed activity are dropped so it is neither kept alive nor
                // returned as current.
                activities.remove(activity);
            }
            if (activity == curActivity) {
                curActivity = null;
            }
            if (activity == mainActivity) {
                mainActivity = null;
            }
        }
    }
}
