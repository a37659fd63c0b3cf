/*
 * A key-value store with typed put and get calls, where each get takes a default value. useCommit
 * returns the store so it can be chained before a put, and only strings carry an encrypt or
 * decrypt flag.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * A named SharedPreferences store of the "PersistManager" module, with optional encryption.
 */
public interface ISharePreference {
    ISharePreference useCommit();

    void putString(String key, String value);

    void putString(String key, String value, boolean encrypt);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    String getString(String key, String defaultValue);

    String getString(String key, String defaultValue, boolean decrypt);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    boolean contains(String key);

    boolean remove(String key);

    boolean clearAll();
}
