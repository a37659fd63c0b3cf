/*
 * Base class a plugin extends: the host constructs it with a Context, reads getModuleName and
 * getModuleImpl to expose it, and calls the hooks at app start, SDK setup, activity and home page
 * events. T is the type getModuleImpl hands out. Every hook is an empty default, so a subclass
 * overrides only what it needs.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An app plugin module. AppModuleManager creates one per "plugin_" meta-data entry with the
 * application Context and calls these hooks; every hook does nothing unless overridden.
 */
public abstract class BaseAppModule<T> {
    /**
     * Kept as given to the constructor; the host passes the application Context, so holding it
     * does not tie the module to one activity.
     */
    protected Context context;

    public BaseAppModule(Context reference) {
        this.context = reference;
    }

    public Context getContext() {
        return context;
    }

    /** The AppModuleName the plugin is found under. */
    public abstract String getModuleName();

    /** What PluginUtil/BasePao hand out for this plugin (usually the module itself). */
    public abstract T getModuleImpl();

    public String desc() {
        return "";
    }

    /** false: the module is left out of the registry (e.g. not in the main process). */
    public boolean autoRegister() {
        return true;
    }

    /** Application start: register the module's SDK modules. */
    public void registerSDK() {
    }

    /** After the privacy agreement: start the SDKs. */
    public void initSDK() {
    }

    public void afterSDKInit() {
    }

    public void onApplicationCreate() {
    }

    public void onAppForeground() {
    }

    /**
     * Activity hooks receive the activity itself, which is the context to use for UI work rather
     * than the stored application context.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The home page hooks follow its lifecycle; only onHomePageBackPressed returns a value.
     */
    public void onHomePageCreate() {
    }

    public void onHomePageStart() {
    }

    public void onHomePageResume() {
    }

    public void onHomePageShow() {
    }

    public void onHomePagePause() {
    }

    public void onHomePageStop() {
    }

    public void onHomePageDestroy() {
    }

    public void onHomePageAttachedToWindow() {
    }

    public void onHomePageDetachedFromWindow() {
    }

    /** @return true when the module handled the back key */
    public boolean onHomePageBackPressed() {
        return false;
    }
}
