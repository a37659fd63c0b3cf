/*
 * Writes use boxed overloads, so the argument's type picks the stored type, and every write,
 * remove and clear takes a forceCommit flag. Reads take primitive default values.
 */
package com.ralbetec.android.persist.sp;

/**
 * The SharedPreferences access behind BaseSp: in process, or through SpContentProvider.
 */
public interface IBaseSharePreference {
    void set(String key, String value, boolean forceCommit);

    void set(String key, Integer value, boolean forceCommit);

    void set(String key, Float value, boolean forceCommit);

    void set(String key, Boolean value, boolean forceCommit);

    void set(String key, Long value, boolean forceCommit);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    boolean contains(String key);

    boolean remove(String key, boolean forceCommit);

    boolean clear(boolean forceCommit);
}
