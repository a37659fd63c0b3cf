/*
 * Acts as the entry point of the persist module. One instance is created lazily, registered with
 * BBModuleManager under "persist", and then picks a backing implementation by numeric type.
 * obtainPersist normalizes the type and looks up or creates the matching singleton: type 1 is
 * BBSPPersist, 2 is BBFilePersist, 3 is BBSPPersistNoIPC and 4 is BBNewSPPersist. It caches that
 * singleton per type and forwards the request to it. The key-value methods here are inert
 * defaults, which subclasses such as BBNewSPPersist override to reach real data.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBPersist extends BaseModule implements IBBPersist {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile BBPersist instance;
    /**
     * Caches the chosen implementation per normalized type (1 to 4) for this instance; release
     * empties it.
     */
    private volatile Map<Integer, BBPersist> BBPERSIST_MODULE_MAP = new HashMap();

    /**
     * Package-private so the subclasses in this package can call it from their own constructors.
     */
    BBPersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    public static BBPersist getInstance(Context context, boolean isDebug) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getInstance(Context,boolean)", new Class[]{Context.class, Boolean.TYPE}, BBPersist.class);
        if (proxy.isSupported) {
            return (BBPersist) proxy.result;
        }
        if (instance == null) {
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBPersist(context, isDebug);
                    try {
                        // Registration happens once, right after creation. If a module named
                        // "persist" already exists, the exception is only printed and this
                        // instance is still returned.
                        BBModuleManager.addModule(instance.getModuleName(), instance);
                    } catch (ModuleExistException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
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
            // After clearing, the next obtainPersist calls getInstance again, which returns the
            // same static singletons, so only the map is rebuilt.
            this.BBPERSIST_MODULE_MAP.clear();
        }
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
    public IPersist obtainPersist(String moduleName, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleName, new Integer(type)}, this, changeQuickRedirect, false, "obtainPersist(String,int)", new Class[]{String.class, Integer.TYPE}, IPersist.class);
        if (proxy.isSupported) {
            return (IPersist) proxy.result;
        }
        // The two-argument form binds by default, passing isBind as true.
        return obtainPersist(moduleName, type, true);
    }

    @Override
    public IPersist obtainPersist(String moduleName, int type, boolean isBind) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleName, new Integer(type), Byte.valueOf(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, IPersist.class);
        if (proxy.isSupported) {
            return (IPersist) proxy.result;
        }
        // Unknown persist types fall back to the default implementation (type 1).
        if (type <= 0 || type > 4) {
            type = 1;
        }
        // The first read skips the lock on the common path; the lookup is repeated inside the lock
        // so that two threads missing at the same time create and store only one entry.
        BBPersist persist = this.BBPERSIST_MODULE_MAP.get(Integer.valueOf(type));
        if (persist == null) {
            synchronized (BBPersist.class) {
                persist = this.BBPERSIST_MODULE_MAP.get(Integer.valueOf(type));
                if (persist == null) {
                    // Example: type 7 is first turned into 1, so BBSPPersist.getInstance is used
                    // and cached under 1; a later call with type 0 reuses that same entry.
                    if (type == 2) {
                        persist = BBFilePersist.getInstance(this.mContext, this.isDebug);
                    } else if (type == 3) {
                        persist = BBSPPersistNoIPC.getInstance(this.mContext, this.isDebug);
                    } else if (type == 4) {
                        persist = BBNewSPPersist.getInstance(this.mContext, this.isDebug);
                    } else {
                        persist = BBSPPersist.getInstance(this.mContext, this.isDebug);
                    }
                    this.BBPERSIST_MODULE_MAP.put(Integer.valueOf(type), persist);
                }
            }
        }
        // The chosen implementation receives the normalized type; BBFilePersist and BBNewSPPersist
        // override this method and build the module's store themselves.
        return persist.obtainPersist(moduleName, type, isBind);
    }

    String getModuleName(String moduleName, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleName, new Integer(type)}, this, changeQuickRedirect, false, "getModuleName(String,int)", new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Concatenates without separators, so "persist" + "cfg" + 2 gives "persistcfg2"; the
        // prefix comes from the overridable getModuleName().
        return getModuleName() + moduleName + type;
    }

    @Override
    public boolean has(String key) {
        return false;
    }

    @Override
    public String get(String key, String defValue) {
        // Returns null rather than defValue; only overriding subclasses read stored values.
        return null;
    }

    @Override
    public int get(String key, int defValue) {
        return 0;
    }

    @Override
    public long get(String key, long defValue) {
        return 0;
    }

    @Override
    public float get(String key, float defValue) {
        return 0.0f;
    }

    @Override
    public boolean get(String key, boolean defValue) {
        return false;
    }

    /**
     * Writes here are discarded; data persists only through an implementation returned by
     * obtainPersist.
     */
    @Override
    public void set(String key, String value) {
    }

    @Override
    public void set(String key, int value) {
    }

    @Override
    public void set(String key, float value) {
    }

    @Override
    public void set(String key, boolean value) {
    }

    @Override
    public void set(String key, long value) {
    }

    @Override
    public void delete(String key) {
    }

    @Override
    public void clear() {
    }

    @Override
    public IPersist useCommit() {
        return null;
    }

    @Override
    public IPersist useApply() {
        return null;
    }
}
