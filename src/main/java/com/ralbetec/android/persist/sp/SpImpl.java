/*
 * Backs IBaseSharePreference with one named, private SharedPreferences file, obtained lazily from
 * the app context. Each set, remove and clear call opens a fresh editor, makes one change and
 * finishes it through commit. That write is synchronous when forceCommit is true and asynchronous
 * otherwise. Reads go straight to the cached SharedPreferences and return the caller's default for
 * a missing key.
 */
package com.ralbetec.android.persist.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SpImpl implements IBaseSharePreference {
    private SharedPreferences mSharedPreferences;

    private String spName;

    public SpImpl(String name) {
        this.spName = name;
    }

    /**
     * Every method below depends on this: until the app context exists it returns null and caches
     * nothing, so a later call tries again.
     */
    private SharedPreferences getSp() {
        if (mSharedPreferences == null) {
            if (SpHelper.getAppContext() == null) {
                return null;
            }
            // Rechecked under the instance lock so concurrent first calls create and store the
            // instance once.
            synchronized (this) {
                if (mSharedPreferences != null) {
                    return mSharedPreferences;
                }
                mSharedPreferences = SpHelper.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            }
        }
        return mSharedPreferences;
    }

    /**
     * commit blocks until the change is written to disk, while apply updates memory at once and
     * writes in the background.
     */
    private void commit(SharedPreferences.Editor editor, boolean forceCommit) {
        if (forceCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    @Override
    public void set(String key, String value, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putString(key, value);
        commit(edit, forceCommit);
    }

    @Override
    public void set(String key, Integer value, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        // The boxed value is unboxed here, so a null Integer throws NullPointerException; the
        // Float, Boolean and Long overloads behave the same way.
        edit.putInt(key, value);
        commit(edit, forceCommit);
    }

    @Override
    public void set(String key, Float value, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putFloat(key, value);
        commit(edit, forceCommit);
    }

    @Override
    public void set(String key, Boolean value, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putBoolean(key, value);
        commit(edit, forceCommit);
    }

    @Override
    public void set(String key, Long value, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putLong(key, value);
        commit(edit, forceCommit);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException
        // instead of returning the default.
        return getSp().getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getSp().getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return getSp().contains(key);
    }

    @Override
    public boolean remove(String key, boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.remove(key);
        commit(edit, forceCommit);
        // Returns true whatever happens to the write, since the editor's result is not checked.
        return true;
    }

    @Override
    public boolean clear(boolean forceCommit) {
        SharedPreferences.Editor edit = getSp().edit();
        // Removes every key in this named file only, not in other preference files.
        edit.clear();
        commit(edit, forceCommit);
        return true;
    }
}
