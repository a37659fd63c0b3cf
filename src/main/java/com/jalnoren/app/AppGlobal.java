/*
 * Holds process-wide state: a flag for the game activity and a thread-safe string map in which
 * setting a null value removes the key.
 */
package com.jalnoren.app;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide flags and values.
 */
public class AppGlobal {
    /** Main (the game activity) has been created in this process. */
    public static boolean hasMain = false;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why both methods check for null: a
     * null key is ignored on write and read as null.
     */
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    public static void setString(String key, String value) {
        if (key == null) return;
        if (value == null) VALUES.remove(key);
        else VALUES.put(key, value);
    }

    public static String getString(String key) {
        return key == null ? null : VALUES.get(key);
    }
}
