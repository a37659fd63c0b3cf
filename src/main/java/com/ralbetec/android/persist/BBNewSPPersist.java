/*
 * Serves persist type 4 as a process-wide singleton that is itself the store callers read and
 * write. obtainPersist asks SpManager.getSp for a module's store and keeps it in the static
 * mIpersist, and every has, get, set, delete and clear call then forwards to that one store. The
 * field is static and replaced on each obtainPersist, so all callers share whichever store was
 * obtained last, and obtainPersist must run before any read or write. Until it has, reads return
 * the caller's default (or false from has), and writes, deletes and clears do nothing.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.persist.sp.SpManager;

import java.util.HashMap;
import java.util.Map;

public class BBNewSPPersist extends BBPersist implements IPersist {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile String host;
    /**
     * Shared by all callers; volatile so a store set by obtainPersist on one thread is seen by
     * forwarding calls on another.
     */
    private static volatile IPersist mIpersist;
    private static volatile Map<String, SharedPreferenceImpl> BBPERSIST_INSTANCE_MAP = new HashMap();
    private static volatile BBNewSPPersist instance = null;

    private BBNewSPPersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    public static BBNewSPPersist getInstance(Context context, boolean isDebug) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getInstance(Context,boolean)", new Class[]{Context.class, Boolean.TYPE}, BBNewSPPersist.class);
        if (proxy.isSupported) {
            return (BBNewSPPersist) proxy.result;
        }
        if (instance == null) {
            // Double-checked creation: the second null test inside the lock stops two threads that
            // both saw null from each building an instance.
            synchronized (BBNewSPPersist.class) {
                if (instance == null) {
                    instance = new BBNewSPPersist(context, isDebug);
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
        if (isDebug) {
            return "";
        }
        return null;
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "release()", new Class[0], Void.TYPE).isSupported) {
            BBPERSIST_INSTANCE_MAP.clear();
        }
    }

    /**
     * Returns the static map itself rather than a copy, so changes made by one caller, or a later
     * release, are visible to everyone holding it.
     */
    public Map<String, SharedPreferenceImpl> getBBPersistInstanceMap() {
        return BBPERSIST_INSTANCE_MAP;
    }

    @Override
    public IPersist obtainPersist(String moduleName, int type, boolean isBind) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleName, new Integer(type), Byte.valueOf(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, IPersist.class);
        if (proxy.isSupported) {
            return (IPersist) proxy.result;
        }
        // Replaces the shared store under the class lock, so obtaining two modules in turn leaves
        // only the second active: after obtainPersist("a") then obtainPersist("b"), get("k", "x")
        // reads from b's store. isBind is passed to SpManager unchanged.
        synchronized (BBNewSPPersist.class) {
            mIpersist = SpManager.getSp(moduleName, isBind);
            return mIpersist;
        }
    }

    @Override
    public boolean has(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "has(String)", new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Answers false when no store has been obtained yet, instead of failing.
        if (mIpersist != null) {
            return mIpersist.has(key);
        }
        return false;
    }

    @Override
    public String get(String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, "get(String,String)", new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns defValue unchanged when no store exists, so get("name", "guest") yields "guest"
        // before the first obtainPersist.
        if (mIpersist != null) {
            return mIpersist.get(key, defValue);
        }
        return defValue;
    }

    @Override
    public int get(String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, "get(String,int)", new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The same fallback holds for every typed overload: get("count", 5) returns 5 with no
        // store; once a store exists, that store decides what a missing key returns.
        if (mIpersist != null) {
            return mIpersist.get(key, defValue);
        }
        return defValue;
    }

    @Override
    public long get(String key, long defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, "get(String,long)", new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (mIpersist != null) {
            return mIpersist.get(key, defValue);
        }
        return defValue;
    }

    @Override
    public float get(String key, float defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, "get(String,float)", new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (mIpersist != null) {
            return mIpersist.get(key, defValue);
        }
        return defValue;
    }

    @Override
    public boolean get(String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Byte.valueOf(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "get(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mIpersist != null) {
            return mIpersist.get(key, defValue);
        }
        return defValue;
    }

    @Override
    public void set(String key, String value) {
        // The patch check and the null check share one condition, so a write is skipped both when
        // a patch takes over and when no store has been obtained; nothing reports the dropped
        // value.
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "set(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.set(key, value);
        }
    }

    @Override
    public void set(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, "set(String,int)", new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.set(key, value);
        }
    }

    @Override
    public void set(String key, float value) {
        if (!PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, "set(String,float)", new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.set(key, value);
        }
    }

    @Override
    public void set(String key, boolean value) {
        if (!PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,boolean)", new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.set(key, value);
        }
    }

    @Override
    public void set(String key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, "set(String,long)", new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.set(key, value);
        }
    }

    @Override
    public void delete(String key) {
        // Removes the key only from the last obtained store; keys in other modules' stores stay
        // untouched.
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "delete(String)", new Class[]{String.class}, Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.delete(key);
        }
    }

    @Override
    public void clear() {
        // Clears only the current store, not every store SpManager has handed out.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported && mIpersist != null) {
            mIpersist.clear();
        }
    }

    @Override
    public String getModuleName() {
        // Uses the same name as BBPersist, so the inherited getModuleName(String,int) still
        // prefixes keys with "persist".
        return "persist";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }
}
