/*
 * Persistence module that serves one SharedPreferenceImpl store directly in the calling process,
 * with no IPC hop. obtainPersist sets the static host and replaces the static mImpl unless it
 * already belongs to that host, also recording the store in BBPERSIST_INSTANCE_MAP; every read,
 * write, delete and clear then works on that mImpl. Data calls made before obtainPersist, or after
 * release, find mImpl null: getters return the caller's default, has returns false, and writes,
 * delete and clear do nothing.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBSPPersistNoIPC extends BBPersist implements IPersist {
    /**
     * Stores recorded by obtainPersist, keyed by getModuleName(moduleName, 3); this class writes
     * it but reads stores only through mImpl.
     */
    private static volatile Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap<>();
    private static volatile BBSPPersistNoIPC instance = null;

    /**
     * The one store all data methods use; shared statically, so switching module in obtainPersist
     * redirects every caller.
     */
    private static volatile SharedPreferenceImpl mImpl;
    private static volatile String host;

    private BBSPPersistNoIPC(Context context,boolean isDebug) {
        super(context,isDebug);
    }
    /**
     * Lazily built singleton; arguments after the first call are ignored.
     */
    public static BBSPPersistNoIPC getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersistNoIPC.class) {
                if (instance == null) {
                    instance = new BBSPPersistNoIPC(context,isDebug);
                }
            }
        }
        return instance;
    }
    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String desc() {
        return isDebug?"":null;
    }


    @Override
    public String getModuleName() {
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    /**
     * Drops the cached store and the map, so data calls are no-ops until obtainPersist runs again.
     */
    @Override
    public void release() {
        BBPERSIST_INSTANCE_MAP.clear();
        if (mImpl == null) {
            return;
        }
        mImpl = null;
    }
    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    @Override
    public IPersist obtainPersist(String moduleName, int mode, boolean isBigData) {
        synchronized (BBSPPersistNoIPC.class) {
            // Null or empty names map to cache_data for the host comparison.
            host = TextUtils.isEmpty(moduleName) ? "cache_data" : moduleName;
            // Same host as the current store: reuse it, e.g. two calls with settings return one
            // object and add no map entry.
            if (mImpl != null && host.equals(mImpl.getHost())) {
                return mImpl;
            }
            // Key and store are built from moduleName as passed, not from the substituted host.
            String instanceKey = getModuleName(moduleName, 3);
            mImpl = SharedPreferenceImpl.getInstance(moduleName);
            BBPERSIST_INSTANCE_MAP.put(instanceKey, mImpl);
            return mImpl;
        }
    }

    @Override
    public boolean has(String key) {
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }

    /**
     * Reads the store picked by the last obtainPersist; unlike BBSPPersist there is no lookup by
     * host here.
     */
    @Override
    public String get(String key, String defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public int get(String key, int defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long get(String key, long defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public float get(String key, float defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public void set(String key, String value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, int value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, float value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, boolean value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void set(String key, long value) {
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }

    @Override
    public void delete(String key) {
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }

    @Override
    public void clear() {
        if (mImpl != null) {
            mImpl.clear();
        }
    }

}
