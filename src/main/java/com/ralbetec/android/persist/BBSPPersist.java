/*
 * Persistence module backed by SharedPreferenceImpl stores, one per module name, in which every
 * instance-level read, write, delete and clear is forwarded to a static method marked
 * @IPCAnnotation. obtainPersist records the chosen module name in the static host field and then
 * resolves the store. Each static method calls getCacheIPersist again, which reuses the cached
 * mImpl while its host still matches and otherwise finds or creates the store in
 * BBPERSIST_INSTANCE_MAP. host, mImpl and the map are static and shared by all callers, so data
 * calls act on the module most recently passed to obtainPersist, and release empties the cache so
 * the next call rebuilds it.
 */
package com.ralbetec.android.persist;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import java.util.HashMap;
import java.util.Map;

public class BBSPPersist extends BBPersist implements IPersist {
    /**
     * Stores already created, keyed by the string getModuleName(host, 1) returns; filled only by
     * getCacheIPersist and emptied by release.
     */
    private static volatile Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap<>();
    private static volatile BBSPPersist instance = null;

    /**
     * Store of the current host; the static methods reassign it on each call, so it follows the
     * latest host.
     */
    private static volatile SharedPreferenceImpl mImpl;
    private static volatile String host;

    private BBSPPersist(Context context,boolean isDebug) {
        super(context,isDebug);
    }
    /**
     * Double-checked lazy singleton: context and isDebug take effect only on the first call, and
     * later calls return the existing object whatever they pass.
     */
    public static BBSPPersist getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBSPPersist(context,isDebug);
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
        // isDebug is inherited from BBPersist; debug builds get an empty description, others null.
        return isDebug?"":null;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public void release() {
        // Holds the same class lock as obtainPersist and getCacheIPersist, so a release cannot
        // interleave with a lookup; afterwards the next data call creates a fresh store through
        // SharedPreferenceImpl.getInstance.
        synchronized (BBSPPersist.class) {
            BBPERSIST_INSTANCE_MAP.clear();
            if (mImpl == null) {
                return;
            }
            mImpl = null;
        }
    }
    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    @Override
    public IPersist useApply() {
        return null;
    }

    @Override
    public IPersist useCommit() {
        return null;
    }

    @Override
    public IPersist obtainPersist(String moduleName, int mode, boolean isBigData) {
        synchronized (BBSPPersist.class) {
            // Null or empty names fall back to cache_data, e.g. obtainPersist(null, 0, false) and
            // obtainPersist("", 0, false) both select host cache_data. host must be set before any
            // data call, because getCacheIPersist reads it.
            host = TextUtils.isEmpty(moduleName) ? "cache_data" : moduleName;
            // Resolves and caches the store for the new host in mImpl, so the return below
            // normally hands back that cached store.
            obtainPersistIPC();
            if (mImpl == null) {
                return SharedPreferenceImpl.getInstance(moduleName);
            }
            return mImpl;
        }
    }

    @Override
    public boolean has(String key) {
        return hasIPC(key);
    }

    @Override
    public String get(String key, String defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public int get(String key, int defaultValue) {
        // The int default is boxed to Integer and matched to the Integer overload of getIPC, and
        // the result is unboxed on return; the long, float and boolean variants pick their wrapper
        // overloads the same way.
        return getIPC(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public float get(String key, float defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return getIPC(key, defaultValue);
    }

    @Override
    public void set(String key, String value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, int value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, float value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        setIPC(key, value);
    }

    @Override
    public void set(String key, long value) {
        setIPC(key, value);
    }

    @Override
    public void delete(String key) {
        deleteIPC(key);
    }

    @Override
    public void clear() {
        clearIPC();
    }

    /**
     * Static entry points taking boxed values; each reassigns mImpl via getCacheIPersist before
     * use so it acts on the store of the current host, and returns the caller's default or does
     * nothing when no store is found.
     */
    @IPCAnnotation
    public static void obtainPersistIPC(){
        getCacheIPersist();
    }
    @IPCAnnotation
    public static boolean hasIPC(String key) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.has(key);
        }
        return false;
    }
    @IPCAnnotation
    public static String getIPC(String key, String defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }
    @IPCAnnotation
    public static Integer getIPC(String key, Integer defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }
    @IPCAnnotation
    public static Boolean getIPC(String key, Boolean defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }
    @IPCAnnotation
    public static Float getIPC(String key, Float defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }
    @IPCAnnotation
    public static Long getIPC(String key, Long defaultValue) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            return mImpl.get(key, defaultValue);
        }
        return defaultValue;
    }
    @IPCAnnotation
    public static void setIPC(String key, String value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }
    @IPCAnnotation
    public static void setIPC(String key, Integer value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }
    @IPCAnnotation
    public static void setIPC(String key, Boolean value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }
    @IPCAnnotation
    public static void setIPC(String key, Float value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }
    @IPCAnnotation
    public static void setIPC(String key, Long value) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.set(key, value);
        }
    }
    @IPCAnnotation
    public static void deleteIPC(String key) {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.delete(key);
        }
    }
    @IPCAnnotation
    public static void clearIPC() {
        mImpl = getCacheIPersist();
        if (mImpl != null) {
            mImpl.clear();
        }
    }
    /**
     * static synchronized locks BBSPPersist.class, the same monitor as obtainPersist and release.
     * Fast path: while the cached store's getHost() equals host it is returned with no map lookup;
     * a host change, e.g. from cache_data to settings, falls through to look up or create the
     * store for settings.
     */
    private static synchronized SharedPreferenceImpl getCacheIPersist() {
        if (mImpl != null && host.equals(mImpl.getHost())) {
            return mImpl;
        }
        // Debug flag comes from the registered persist module when it is a BaseModule, and matters
        // only if this call creates the singleton.
        boolean isDebug = false;
        if (BaseBB.getPersist() instanceof BaseModule) {
            isDebug = ((BaseModule) BaseBB.getPersist()).isDebug();
        }
        BBSPPersist mBBSPPersist = BBSPPersist.getInstance(BBModuleManager.getContext(), isDebug);
        // The map key comes from the inherited getModuleName with the argument 1, while the store
        // itself is created under the plain host name.
        String instanceKey = mBBSPPersist.getModuleName(host, 1);
        mImpl = BBPERSIST_INSTANCE_MAP.get(instanceKey);
        // First use of a host creates its store and records it, so later lookups for the same key
        // reuse it instead of calling getInstance again.
        if (mImpl == null) {
            mImpl = SharedPreferenceImpl.getInstance(host);
            BBPERSIST_INSTANCE_MAP.put(instanceKey, mImpl);
        }
        return mImpl;
    }
}
