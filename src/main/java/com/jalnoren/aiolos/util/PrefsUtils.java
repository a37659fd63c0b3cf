/*
 * Thin read and write wrappers over one private SharedPreferences file that holds every key.
 * Writes use apply, which updates the in-memory values at once and reaches disk asynchronously, so
 * a read right after a put already sees the new value. The forms without a context fetch
 * AiolosCore's context on every call and so need the core to hold a context before they are used.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.AiolosCore;

/** The SDK's SharedPreferences; the forms without a context use the SDK's context. */
public class PrefsUtils {
    /**
     * One file for every key, so a value written through a context form is visible to the
     * context-free forms and the reverse.
     */
    private static final String NAME = "aiolos_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(AiolosCore.getInstance().getContext());
    }

    public static void putStringIn(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringIn(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBooleanIn(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanIn(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putLongIn(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLongIn(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        // Same file, key and default handling as getLong.
        return getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString3(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void remove(String key) {
        // Removing a key that is not present leaves the file unchanged.
        sp().edit().remove(key).apply();
    }
}
