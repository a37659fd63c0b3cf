package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The app's key/value settings, in the preference file CONFIG, which the game's engine reads too
 * (PluginCocos2dx points the engine's file at it).
 */
public class SpUtil {
    public static final String CONFIG = "Cocos2dxPrefsFile";

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
