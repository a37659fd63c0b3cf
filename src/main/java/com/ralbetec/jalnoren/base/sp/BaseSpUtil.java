/*
 * Forwards every ISharePreference call to a store that it fetches lazily from PersistManager using
 * getSpName() and supportIPC(), and keeps that store once it has one. Until a store is obtained,
 * writes are dropped and contains, remove and clearAll answer false. useCommit returns this
 * object, so a chained call still lands here and is dropped too. Subclasses supply only the store
 * name and, if needed, the sharing flag.
 */
package com.ralbetec.jalnoren.base.sp;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

/**
 * A named store: a subclass gives the file name and whether other processes share it; every call
 * goes to the "PersistManager" module's store of that name, and reads answer the default without it.
 */
public abstract class BaseSpUtil implements ISharePreference {

    /**
     * Null until PersistManager returns a store; while it stays null, sp() asks again on every
     * call, so a store that becomes available later is picked up.
     */
    private ISharePreference sp;

    /**
     * Read only while no store is cached; once one is cached, a changed name has no effect on this
     * object.
     */
    public abstract String getSpName();

    /**
     * Passed with the name on each lookup; a subclass returns true when other processes must share
     * the store.
     */
    public boolean supportIPC() {
        return false;
    }

    private ISharePreference sp() {
        if (sp == null) {
            sp = PersistManager.getSharePreference(getSpName(), supportIPC());
        }
        return sp;
    }

    @Override
    public ISharePreference useCommit() {
        ISharePreference s = sp();
        if (s != null) {
            return s.useCommit();
        }
        return this;
    }

    @Override
    public void putString(String key, String value) {
        ISharePreference s = sp();
        if (s != null) {
            s.putString(key, value);
        }
    }

    @Override
    public void putString(String key, String value, boolean encrypt) {
        ISharePreference s = sp();
        if (s != null) {
            s.putString(key, value, encrypt);
        }
    }

    @Override
    public void putInt(String key, int value) {
        ISharePreference s = sp();
        if (s != null) {
            s.putInt(key, value);
        }
    }

    @Override
    public void putFloat(String key, float value) {
        ISharePreference s = sp();
        if (s != null) {
            s.putFloat(key, value);
        }
    }

    @Override
    public void putBoolean(String key, boolean value) {
        ISharePreference s = sp();
        if (s != null) {
            s.putBoolean(key, value);
        }
    }

    @Override
    public void putLong(String key, long value) {
        ISharePreference s = sp();
        if (s != null) {
            s.putLong(key, value);
        }
    }

    /**
     * Each getter passes the caller's default through to the store and returns that same default
     * when there is no store, e.g. getInt("k", 5) answers 5 without one.
     */
    @Override
    public String getString(String key, String defaultValue) {
        ISharePreference s = sp();
        return s != null ? s.getString(key, defaultValue) : defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue, boolean decrypt) {
        ISharePreference s = sp();
        return s != null ? s.getString(key, defaultValue, decrypt) : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        ISharePreference s = sp();
        return s != null ? s.getInt(key, defaultValue) : defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        ISharePreference s = sp();
        return s != null ? s.getFloat(key, defaultValue) : defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        ISharePreference s = sp();
        return s != null ? s.getBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        ISharePreference s = sp();
        return s != null ? s.getLong(key, defaultValue) : defaultValue;
    }

    @Override
    public boolean contains(String key) {
        ISharePreference s = sp();
        return s != null && s.contains(key);
    }

    @Override
    public boolean remove(String key) {
        ISharePreference s = sp();
        return s != null && s.remove(key);
    }

    @Override
    public boolean clearAll() {
        ISharePreference s = sp();
        return s != null && s.clearAll();
    }
}
