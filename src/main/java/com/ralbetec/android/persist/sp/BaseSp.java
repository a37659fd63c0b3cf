/*
 * Abstract IPersist that forwards every read and write to the IBaseSharePreference returned by the
 * subclass's getSpImpl, so a subclass only chooses the storage backend. Each write, delete and
 * clear also passes the current forceCommit() answer, which by default comes from
 * SpHelper.UseCommit(). This lets the backend choose its save mode per call. useCommit and
 * useApply return this instance when it already matches the requested mode. Otherwise they return
 * a lazily built SpProxy around this instance with the mode fixed. Each method first offers the
 * call to PatchProxy and runs its own body only when the result is not marked supported.
 */
package com.ralbetec.android.persist.sp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.module.IPersist;

/**
 * SharedPreference基类
 */
public abstract class BaseSp implements IPersist {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per instance, so each BaseSp keeps its own commit wrapper and apply wrapper, each built
     * around that instance.
     */
    private BaseSp useCommitSp;

    /**
     * Created lazily by getUseApplySp as an SpProxy around this instance with flag false; null
     * until useApply first needs it.
     */
    private BaseSp useApplySp;

    /**
     * Package-private, so only classes in this package can extend BaseSp.
     */
    BaseSp() {
    }

    @Override
    public void set(String key, String val) {
        if (PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, "set(String,String)",
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The warning fires only above 1024 characters: a 1024-char value is silent, while a
        // 1025-char value logs the key and full value. Either way the value is still saved on the
        // next line. TextUtils.isEmpty also keeps a null value from reaching length().
        if (!TextUtils.isEmpty(val) && val.length() > 1024) {
            SpHelper.log("BBSP", "SharePreference", "\u8b66\u544a!!!!!\u8b66\u544a!!!!!\u8b66\u544a!!!!!", "SP\u4fdd\u5b58\u7684\u5355\u4e2a\u5b57\u7b26\u4e32\u957f\u5ea6\u8d85\u8fc71024", key, val);
        }
        // forceCommit() is read afresh on every write, so a subclass override or a change in
        // SpHelper.UseCommit() takes effect from the next call.
        getSpImpl().set(key, val, forceCommit());
    }

    @Override
    public void set(String key, int val) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(val)}, this, changeQuickRedirect, false, "set(String,int)",
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The primitive is boxed so that every typed setter reaches the backend through the same
        // set(key, value, commit) call.
        getSpImpl().set(key, Integer.valueOf(val), forceCommit());
    }

    @Override
    public void set(String key, float val) {
        if (PatchProxy.proxy(new Object[]{key, new Float(val)}, this, changeQuickRedirect, false, "set(String,float)",
                new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getSpImpl().set(key, Float.valueOf(val), forceCommit());
    }

    @Override
    public void set(String key, boolean val) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(val ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "set(String,boolean)",
                new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getSpImpl().set(key, Boolean.valueOf(val), forceCommit());
    }

    @Override
    public void set(String key, long val) {
        if (PatchProxy.proxy(new Object[]{key, new Long(val)}, this, changeQuickRedirect, false, "set(String,long)",
                new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getSpImpl().set(key, Long.valueOf(val), forceCommit());
    }

    @Override
    public String get(String key, String defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultVal}, this, changeQuickRedirect, false, "get(String,String)",
                new Class[]{String.class, String.class}, String.class);
        // Reads ignore forceCommit; only writes, delete and clear depend on the save mode.
        return result.isSupported ? (String) result.result : getSpImpl().getString(key, defaultVal);
    }

    @Override
    public int get(String key, int defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultVal)}, this, changeQuickRedirect, false, "get(String,int)",
                new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : getSpImpl().getInt(key, defaultVal);
    }

    @Override
    public float get(String key, float defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Float(defaultVal)}, this, changeQuickRedirect, false, "get(String,float)",
                new Class[]{String.class, Float.TYPE}, Float.TYPE);
        return result.isSupported ? ((Float) result.result).floatValue() : getSpImpl().getFloat(key, defaultVal);
    }

    @Override
    public boolean get(String key, boolean defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "get(String,boolean)",
                new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getSpImpl().getBoolean(key, defaultVal);
    }

    @Override
    public long get(String key, long defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultVal)}, this, changeQuickRedirect, false, "get(String,long)",
                new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return result.isSupported ? ((Long) result.result).longValue() : getSpImpl().getLong(key, defaultVal);
    }

    @Override
    public boolean has(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "has(String)",
                new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : getSpImpl().contains(key);
    }

    @Override
    public void delete(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "delete(String)",
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal and clearing follow the same per-call save mode as the setters.
        getSpImpl().remove(key, forceCommit());
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getSpImpl().clear(forceCommit());
    }

    /**
     * 此实现不支持，返回null
     */
    @Override
    public IPersist obtainPersist(String name, int options, boolean useSpIPCPrefs) {
        return null;
    }

    @Override
    public IPersist useCommit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "useCommit()",
                new Class[0], IPersist.class);
        if (result.isSupported) {
            return (IPersist) result.result;
        }
        // Already committing, so no wrapper is needed; e.g. when forceCommit() is true,
        // useCommit() returns this and useApply() returns the wrapper built with flag false.
        if (forceCommit()) {
            return this;
        }
        return getUseCommitSp();
    }

    @Override
    public IPersist useApply() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "useApply()",
                new Class[0], IPersist.class);
        if (result.isSupported) {
            return (IPersist) result.result;
        }
        if (!forceCommit()) {
            return this;
        }
        return getUseApplySp();

    }

    /**
     * 子类若有特殊的需求，重写该方法
     */
    public boolean forceCommit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "forceCommit()",
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Default for subclasses that do not override; it is called on each write and by
        // useCommit/useApply, and never cached.
        return SpHelper.UseCommit();
    }

    private BaseSp getUseCommitSp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getUseCommitSp()",
                new Class[0], BaseSp.class);
        if (result.isSupported) {
            return (BaseSp) result.result;
        }
        // The check outside the lock skips synchronization once the wrapper exists. The second
        // check inside the lock stops a thread that waited from replacing a wrapper another thread
        // just built, so one BaseSp hands out a single commit wrapper.
        if (useCommitSp == null) {
            synchronized (this) {
                if (useCommitSp != null) {
                    return useCommitSp;
                }
                useCommitSp = new SpProxy(this, true);
            }
        }
        return useCommitSp;
    }

    private BaseSp getUseApplySp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getUseApplySp()",
                new Class[0], BaseSp.class);
        if (result.isSupported) {
            return (BaseSp) result.result;
        }
        if (useApplySp == null) {
            synchronized (this) {
                if (useApplySp != null) {
                    return useApplySp;
                }
                // Mirrors getUseCommitSp with flag false, locking on this instance as well.
                useApplySp = new SpProxy(this, false);
            }
        }
        return useApplySp;
    }

    /**
     * 获取sp的实现
     */
    public abstract IBaseSharePreference getSpImpl();
}
