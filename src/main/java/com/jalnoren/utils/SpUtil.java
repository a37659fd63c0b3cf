/*
 * Typed get/put wrappers over one shared-preferences file named by CONFIG, opened through the
 * application context on every call. Each put goes through apply, which writes asynchronously. A
 * read right after a put sees the in-memory value while the disk write may still be pending.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.Map;

/**
 * The app's key/value settings, in the preference file CONFIG, which the game's engine reads too
 * (PluginCocos2dx points the engine's file at it).
 */
public class SpUtil {
    /**
     * The app and the engine must open this same name; changing it would leave values stored
     * earlier in a file that no one reads.
     */
    public static final String CONFIG = "Cocos2dxPrefsFile";

    /**
     * Not cached here. The system hands back the same SharedPreferences instance for a given name,
     * so each call costs only a lookup.
     */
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

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    /** Stores every entry of the map as a string, in one write. */
    public static void putStringMap(Map<String, String> map) {
        // A null map writes nothing. An empty map opens and applies an editor with no changes.
        if (map == null) {
            return;
        }
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null value removes the key, as the SharedPreferences editor defines for putString.
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
