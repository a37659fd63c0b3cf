/*
 * Keeps a second, independent cache of key-value store wrappers that behaves like SpUtil but has
 * its own static map, so an object from here is separate from the SpUtil object for the same name
 * and mode, although both ask the same BaseBB.getPersist() factory. The getInstance overloads
 * narrow to the three-argument form, which keys the map by name and mode, constructs under the
 * class lock and returns the cached object. The constructor fetches one IPersist, and the typed
 * get and set methods, has, delete and clear delegate to it or fall back to defaults and do
 * nothing when it is null. PatchProxy may supply any method's result before its body runs.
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
public final class SpUtilBackups {
    /**
     * Consulted by every PatchProxy.proxy call in this class; a result marked supported replaces
     * the method body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor and read by every accessor; null means no store is available for
     * this name and mode.
     */
    private IPersist mPersist;
    /**
     * Separate from SpUtil's map, so the same key yields different objects in the two classes;
     * entries are added but never removed here.
     */
    private volatile static Map<String, SpUtilBackups> SP_UTIL_MAP = new ConcurrentHashMap<>();

    /**
     * 通过全局的IPersist获取对应的存储实例，未配置时为null
     */
    private SpUtilBackups(String name, int mode, boolean isMultiProcess) {
        // A null result here is kept for the lifetime of this cached instance, because nothing
        // else assigns mPersist.
        mPersist = obtainPersist(name, mode, isMultiProcess);
    }

    /**
     * Returns the instance for the default preferences file. Only one instance
     * is kept for each combination of name and mode.
     */
    public static SpUtilBackups getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()", new Class[0], SpUtilBackups.class);
        if (patchProxyResult.isSupported) {
            return (SpUtilBackups) patchProxyResult.result;
        }
        // An empty name with mode 4 resolves to the map key "cache_data4".
        return getInstance("", Context.MODE_MULTI_PROCESS);
    }

    public static SpUtilBackups getInstance(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "getInstance(String)", new Class[]{String.class}, SpUtilBackups.class);
        if (patchProxyResult.isSupported) {
            return (SpUtilBackups) patchProxyResult.result;
        }
        // Named files default to multi-process mode, so "settings" maps to the key "settings4".
        return getInstance(name, Context.MODE_MULTI_PROCESS);
    }

    public static SpUtilBackups getInstance(String name, int mode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode)}, null, changeQuickRedirect, true, "getInstance(String,int)", new Class[]{String.class, Integer.TYPE}, SpUtilBackups.class);
        if (patchProxyResult.isSupported) {
            return (SpUtilBackups) patchProxyResult.result;
        }
        // Passes true for isMultiProcess, which reaches the IPersist factory but not the cache
        // key.
        return getInstance(name, mode, true);
    }

    public static SpUtilBackups getInstance(String name, int mode, boolean isMultiProcess) {
        // The boolean argument is packed as a Byte, 1 for true and 0 for false, before reaching
        // the proxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode), new Byte(isMultiProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getInstance(String,int,boolean)", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, SpUtilBackups.class);
        if (patchProxyResult.isSupported) {
            return (SpUtilBackups) patchProxyResult.result;
        }
        // The "cache_data" prefix stands in for a null or empty name only inside this key; mode is
        // appended as decimal text, so mode 0 with name "a" gives "a0". Callers that differ only
        // in isMultiProcess share the first instance created.
        String key = TextUtils.isEmpty(name) ? "cache_data" + mode : name + mode;
        SpUtilBackups spUtil = SP_UTIL_MAP.get(key);
        // Hits return without locking, since ConcurrentHashMap reads are thread-safe.
        if (spUtil == null) {
            synchronized (SpUtilBackups.class) {
                // The second read under the lock stops two racing threads from each building an
                // instance and overwriting the map entry.
                spUtil = SP_UTIL_MAP.get(key);
                if (spUtil == null) {
                    spUtil = new SpUtilBackups(name, mode, isMultiProcess);
                    SP_UTIL_MAP.put(key, spUtil);
                }
            }
        }
        return spUtil;
    }

    private IPersist obtainPersist(String name, int mode, boolean isMultiProcess) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(mode), new Byte(isMultiProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, IPersist.class);
        if (patchProxyResult.isSupported) {
            return (IPersist) patchProxyResult.result;
        }
        // Fetched each time an instance is built; without a global factory every operation on this
        // instance falls back.
        IPersist persist = BaseBB.getPersist();
        if (persist != null) {
            // Receives the caller's name unchanged, which may be empty, rather than the derived
            // map key.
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
        // Reports false when there is no store, matching the defaults returned by the get methods.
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
        // Typed reads all follow this shape: delegate when a store exists, otherwise hand back
        // defValue unchanged.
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
        // Without a store the value is discarded silently, and no error reaches the caller.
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
            // The long overload follows the same path as the other setters, only the boxed type in
            // the proxy array differs.
            mPersist.set(key, value);
        }
    }

    public void delete(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "delete(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deleting a missing key, or deleting with no store, has no effect visible from this
        // class.
        if (mPersist != null) {
            mPersist.delete(key);
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing leaves this instance cached, so later calls on it keep using the same IPersist.
        if (mPersist != null) {
            mPersist.clear();
        }
    }
}
