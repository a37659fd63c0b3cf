/*
 * obtainPersist returns another store by name, and the type of the default value picks the get
 * overload, so get(key, 0L) reads a long. useApply and useCommit each return an IPersist.
 */
package com.ralbetec.android.base.module;

/**
 * A key-value store (SharedPreferences or file backed) obtained by name from the "persist" module.
 */
public interface IPersist {
    IPersist obtainPersist(String name, int mode, boolean option);

    boolean has(String key);

    String get(String key, String defaultValue);

    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    float get(String key, float defaultValue);

    boolean get(String key, boolean defaultValue);

    void set(String key, String value);

    void set(String key, int value);

    void set(String key, float value);

    void set(String key, boolean value);

    void set(String key, long value);

    void delete(String key);

    void clear();

    IPersist useApply();

    IPersist useCommit();
}
