/*
 * Keeps plugins in a name-keyed map and drives them through three phases. init() builds and
 * registers them from manifest meta-data, then calls every registerSDK() before any
 * onApplicationCreate(). initSDK() later runs every plugin's initSDK() before any afterSDKInit(),
 * and the remaining methods fan host callbacks out to each plugin. Every fan-out iterates a copy
 * of the map taken under the lock, then calls the plugins outside it in registration order. The
 * sdkInit flag gates the second phase and is what PluginUtil.getPlugin reads through isSDKInit().
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-module (plugin) registry. The plugins of a build are named in the manifest's application
 * meta-data, one entry per plugin: android:name="plugin_&lt;AppModuleName&gt;" and android:value = the
 * module class, which has a (Context) constructor. init() creates them at application start, calls
 * registerSDK() and onApplicationCreate(), and forwards the activity lifecycle; initSDK() runs once
 * the privacy agreement is settled (SplashAct).
 */
public class AppModuleManager {
    public static final String PLUGIN_PREFIX = "plugin_";
    private static final String TAG = "AppModuleManager";
    /**
     * Volatile so the double-checked lock in get() never hands out a half-built instance.
     */
    private static volatile AppModuleManager instance;

    /**
     * Insertion order is kept, and init() registers in sorted key order, so each fan-out calls the
     * plugins in that order.
     */
    private final Map<String, BaseAppModule> modules = new LinkedHashMap<>();
    private boolean sdkInit = false;
    /**
     * Number of activities started and not yet stopped; after init() only the lifecycle callbacks
     * change it.
     */
    private int startedActivities = 0;

    public static AppModuleManager get() {
        if (instance == null) {
            synchronized (AppModuleManager.class) {
                if (instance == null) {
                    instance = new AppModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the plugins the manifest names and starts them.
     */
    public void init(Application app) {
        // Reset under the lock so a repeated init() starts from an empty registry; the manifest
        // itself is read outside the lock.
        synchronized (this) {
            modules.clear();
            sdkInit = false;
            startedActivities = 0;
        }
        Bundle meta = null;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e);
        }
        if (meta != null) {
            List<String> keys = new ArrayList<>(meta.keySet());
            // Bundle key order is not defined, so keys are sorted to make registration and call
            // order stable, e.g. plugin_Audio is registered before plugin_Timer.
            Collections.sort(keys);
            for (String key : keys) {
                if (key.startsWith(PLUGIN_PREFIX)) {
                    Object className = meta.get(key);
                    // Entries whose value is not a string are skipped; a class that cannot be
                    // created yields null, which register() refuses.
                    if (className instanceof String) {
                        register(createModule(app, (String) className));
                    }
                }
            }
        }
        // All registerSDK() calls finish first, so by the time any onApplicationCreate() runs,
        // every registered plugin's registerSDK() has already run.
        for (BaseAppModule module : listModules()) {
            module.registerSDK();
        }
        for (BaseAppModule module : listModules()) {
            module.onApplicationCreate();
        }
        app.registerActivityLifecycleCallbacks(new LifecycleFanOut());
    }

    /**
     * Needs a public (Context) constructor and a BaseAppModule type; any Throwable, a
     * ClassCastException included, is logged and gives null.
     */
    private BaseAppModule createModule(Context context, String className) {
        try {
            return (BaseAppModule) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Throwable e) {
            LogUtil.e(TAG, "plugin " + className + " could not be created: " + e);
            return null;
        }
    }

    /**
     * Adds a module under its getModuleName(). A module that does not auto-register, or whose name
     * is already taken, is refused.
     *
     * @return true when added
     */
    public synchronized boolean register(BaseAppModule module) {
        if (module == null || !module.autoRegister()) {
            return false;
        }
        String name = module.getModuleName();
        // The first module under a name wins: if two manifest keys yield the same getModuleName(),
        // the one sorted later is refused.
        if (TextUtils.isEmpty(name) || modules.containsKey(name)) {
            LogUtil.e(TAG, "plugin name taken or empty: " + name);
            return false;
        }
        modules.put(name, module);
        return true;
    }

    /**
     * A copy, so a plugin that registers another during a fan-out does not disturb the loop, and
     * no plugin is called while the lock is held.
     */
    private synchronized List<BaseAppModule> listModules() {
        return new ArrayList<>(modules.values());
    }

    public synchronized BaseAppModule getAppModule(String name) {
        return name == null ? null : modules.get(name);
    }

    public synchronized boolean contain(String name) {
        return name != null && modules.containsKey(name);
    }

    /**
     * @return "plugin_" + name of each registered plugin
     */
    public synchronized List<String> listAllAppModules() {
        List<String> list = new ArrayList<>();
        for (String name : modules.keySet()) {
            list.add(PLUGIN_PREFIX + name);
        }
        return list;
    }

    /** true once initSDK() has run: the plugins' SDKs were allowed to start. */
    public synchronized boolean isSDKInit() {
        return sdkInit;
    }

    /**
     * Starts the plugins' SDKs, once.
     */
    public void initSDK() {
        // The flag is set before any plugin runs, so a second call returns at once even while the
        // first is still starting plugins.
        synchronized (this) {
            if (sdkInit) {
                return;
            }
            sdkInit = true;
        }
        for (BaseAppModule module : listModules()) {
            module.initSDK();
        }
        for (BaseAppModule module : listModules()) {
            module.afterSDKInit();
        }
    }

    /** The home page activities register here; nothing in the app reads the registration. */
    public void setHomePage(String name, OnHomePageShowListener listener) {
    }

    public void onHomePageCreate() {
        for (BaseAppModule m : listModules()) m.onHomePageCreate();
    }

    public void onHomePageStart() {
        for (BaseAppModule m : listModules()) m.onHomePageStart();
    }

    public void onHomePageResume() {
        for (BaseAppModule m : listModules()) m.onHomePageResume();
    }

    public void onHomePageShow() {
        for (BaseAppModule m : listModules()) m.onHomePageShow();
    }

    public void onHomePagePause() {
        for (BaseAppModule m : listModules()) m.onHomePagePause();
    }

    public void onHomePageStop() {
        for (BaseAppModule m : listModules()) m.onHomePageStop();
    }

    public void onHomePageDestroy() {
        for (BaseAppModule m : listModules()) m.onHomePageDestroy();
    }

    public void onHomePageAttachedToWindow() {
        for (BaseAppModule m : listModules()) m.onHomePageAttachedToWindow();
    }

    public void onHomePageDetachedFromWindow() {
        for (BaseAppModule m : listModules()) m.onHomePageDetachedFromWindow();
    }

    /**
     * @return true when a plugin handled the back key (the first that does stops the round)
     */
    public boolean onHomePageBackPressed() {
        // Plugins are asked in registration order; those after the first one to return true never
        // see the key.
        for (BaseAppModule m : listModules()) {
            if (m.onHomePageBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseAppModule m : listModules()) m.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseAppModule m : listModules()) m.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private class LifecycleFanOut implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (BaseAppModule m : listModules()) m.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment means only the step up from zero fires onAppForeground, e.g. A
            // started (0 to 1) fires it, B started (1 to 2) does not.
            if (startedActivities++ == 0) {
                for (BaseAppModule m : listModules()) m.onAppForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (BaseAppModule m : listModules()) m.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (BaseAppModule m : listModules()) m.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero so a stop without a matching start, such as one for an activity
            // started before these callbacks were registered, cannot drive the count negative; no
            // background event is sent here.
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (BaseAppModule m : listModules()) m.onActivityDestroyed(activity);
        }
    }
}
