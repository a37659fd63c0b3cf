/*
 * Wraps a key-value preferences store behind one cached object per name and mode. Every
 * getInstance overload ends in the three-argument one, which builds the cache key, creates the
 * object under a class lock on first use and keeps it in the shared static map. Each instance asks
 * BaseBB.getPersist() once, in its constructor, for an IPersist for its name and mode. Every
 * accessor then delegates to that IPersist, or falls back to the caller's default or to doing
 * nothing when it is null. Each method first offers its call to PatchProxy and skips its own body
 * when the returned result is marked supported.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.module.IPersist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：支持多进程，且key-value数量不宜过多
 */
public final class SpUtil {
    /**
     * Passed to every PatchProxy.proxy call below; whenever the returned result is marked
     * supported, the method returns that result, or simply returns for void methods, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the constructor and never changed afterwards; it may be null, so every
     * accessor checks it before delegating.
     */
    private IPersist mPersist;
    /**
     * Static cache shared by all callers and threads, keyed by the string built in
     * getInstance(String,int,boolean); entries are only ever added here.
     */
    private volatile static Map<String, SpUtil> SP_UTIL_MAP = new ConcurrentHashMap<>();

    /**
     * 通过全局的IPersist获取对应的存储实例，未配置时为null
     */
    private SpUtil(String name, int mode, boolean isMultiProcess) {
        // This is the only assignment and instances are cached, so a null returned at first use
        // stays with that cached instance for as long as it is used.
        mPersist = obtainPersist(name, mode, isMultiProcess);
    }

    /**
     * Returns the instance for the default preferences file. Only one instance
     * is kept for each combination of name and mode.
     */
    public static SpUtil getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()", new Class[0], SpUtil.class);
        if (patchProxyResult.isSupported) {
            return (SpUtil) patchProxyResult.result;
        }
        // Uses an empty name with Context.MODE_MULTI_PROCESS (4), which the three-argument
        // overload turns into the cache key "cache_data4".
        return getInstance("", Context.MODE_MULTI_PROCESS);
    }

    public static SpUtil getInstance(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "getInstance(String)", new Class[]{String.class}, SpUtil.class);
        if (patchProxyResult.isSupported) {
            return (SpUtil) patchProxyResult.result;
        }
        // For example, name "user" in multi-process mode gives the cache key "user4".
        return getInstance(name, Context.MODE_MULTI_PROCESS);
    }

    public static SpUtil getInstance(String name, int mode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, null, changeQuickRedirect, true, "getInstance(String,int)", new Class[]{String.class, int.class}, SpUtil.class);
        if (patchProxyResult.isSupported) {
            return (SpUtil) patchProxyResult.result;
        }
        // The multi-process flag defaults to true and is forwarded unchanged to the IPersist
        // factory.
        return getInstance(name, mode, true);
    }

    public static SpUtil getInstance(String name, int mode, boolean isMultiProcess) {
        // The boolean goes to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode), new Byte(isMultiProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getInstance(String,int,boolean)", new Class[]{String.class, int.class, boolean.class}, SpUtil.class);
        if (patchProxyResult.isSupported) {
            return (SpUtil) patchProxyResult.result;
        }
        // A null or empty name becomes "cache_data" for the key only, while obtainPersist still
        // receives the original name. isMultiProcess is not part of the key, so a later call with
        // the same name and mode but the other flag gets the instance built by the first call.
        String key = TextUtils.isEmpty(name) ? "cache_data" + mode : name + mode;
        SpUtil spUtil = SP_UTIL_MAP.get(key);
        // The fast path reads the concurrent map without locking; only a miss takes the class
        // lock.
        if (spUtil == null) {
            synchronized (SpUtil.class) {
                // Read again under the lock so that two threads missing at once do not both
                // construct an instance, with one replacing the other in the map.
                spUtil = SP_UTIL_MAP.get(key);
                if (spUtil == null) {
                    spUtil = new SpUtil(name, mode, isMultiProcess);
                    SP_UTIL_MAP.put(key, spUtil);
                }
            }
        }
        return spUtil;
    }

    private IPersist obtainPersist(String name, int mode, boolean isMultiProcess) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode), new Byte(isMultiProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)", new Class[]{String.class, int.class, boolean.class}, IPersist.class);
        if (patchProxyResult.isSupported) {
            return (IPersist) patchProxyResult.result;
        }
        // The global factory is looked up at construction time; if none is set, null comes back
        // and this instance falls back to defaults for every call.
        IPersist persist = BaseBB.getPersist();
        if (persist != null) {
            // The factory receives the name as given, possibly empty, not the cache key.
            return persist.obtainPersist(name, mode, isMultiProcess);
        }
        return null;
    }

    /**
     * Checks whether the preferences contains a preference.
     *
     * @param key The name of the preference to check.
     * @return Returns true if the preference exists in the preferences,
     * otherwise false.
     */
    public boolean has(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "has(String)", new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // With no backing store every key reads as absent.
        if (mPersist != null) {
            return mPersist.has(key);
        }
        return false;
    }

    public String get(String key, String defValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "get(String,String)", new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Each typed get returns what IPersist reports for the key, or defValue when there is no
        // store; how a key holding another type is read is left to the IPersist implementation.
        if (mPersist != null) {
            return mPersist.get(key, defValue);
        }
        return defValue;
    }

    public int get(String key, int defValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, "get(String,int)", new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        if (mPersist != null) {
            return mPersist.get(key, defValue);
        }
        return defValue;
    }

    public long get(String key, long defValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, "get(String,long)", new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return (long) patchProxyResult.result;
        }
        if (mPersist != null) {
            return mPersist.get(key, defValue);
        }
        return defValue;
    }

    public float get(String key, float defValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, "get(String,float)", new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return (float) patchProxyResult.result;
        }
        if (mPersist != null) {
            return mPersist.get(key, defValue);
        }
        return defValue;
    }

    public boolean get(String key, boolean defValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "get(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (mPersist != null) {
            return mPersist.get(key, defValue);
        }
        return defValue;
    }

    public void set(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "set(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes go straight to IPersist; without a store they are dropped, so a later get returns
        // the caller's default.
        if (mPersist != null) {
            mPersist.set(key, value);
        }
    }

    public void set(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, "set(String,int)", new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPersist != null) {
            mPersist.set(key, value);
        }
    }

    public void set(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, "set(String,float)", new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPersist != null) {
            mPersist.set(key, value);
        }
    }

    public void set(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPersist != null) {
            mPersist.set(key, value);
        }
    }

    public void set(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, "set(String,long)", new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPersist != null) {
            mPersist.set(key, value);
        }
    }

    public void delete(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "delete(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes a single key; like every write here, it does nothing without a store.
        if (mPersist != null) {
            mPersist.delete(key);
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the stored values are wiped; the cached instance stays in SP_UTIL_MAP and remains
        // usable afterwards.
        if (mPersist != null) {
            mPersist.clear();
        }
    }
}
