/*
 * Serves persist type 2 as a process-wide singleton that hands out one SharedPreferenceImpl per
 * module name. Each one is cached in a map under a key built by the inherited
 * getModuleName(String,int). BBPersist.obtainPersist creates this class through getInstance and
 * forwards requests to obtainPersist here. release empties the cache, so later requests ask
 * SharedPreferenceImpl.getInstance again.
 */
package com.ralbetec.android.persist;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class BBFilePersist extends BBPersist implements IPersist {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and never reset, so every caller after the first gets the same
     * object, whatever Context or debug flag it passes.
     */
    private static volatile BBFilePersist instance;
    /**
     * Holds the store handed out by the most recent obtainPersist call; release sets it back to
     * null.
     */
    private IPersist mImpl;
    private volatile Map<String, IPersist> BBPERSIST_INSTANCE_MAP = new HashMap();

    private BBFilePersist(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    public static BBPersist getInstance(Context context, boolean isDebug) {
        // When a Robust patch handles this method, PatchProxy returns the patch's result and the
        // body below is skipped; booleans are packed as a Byte of 1 or 0 for the patch.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isDebug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "getInstance(Context,boolean)", new Class[]{Context.class, Boolean.TYPE}, BBPersist.class);
        if (proxy.isSupported) {
            return (BBPersist) proxy.result;
        }
        if (instance == null) {
            // Locks on the BBSPPersist class object, the same monitor BBPersist.getInstance uses,
            // so the two lazy creations never run at the same time.
            synchronized (BBSPPersist.class) {
                if (instance == null) {
                    instance = new BBFilePersist(context, isDebug);
                }
            }
        }
        return instance;
    }

    @Override
    public IPersist obtainPersist(String moduleName, int type, boolean isBind) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{moduleName, new Integer(type), Byte.valueOf(isBind ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "obtainPersist(String,int,boolean)", new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, IPersist.class);
        if (proxy.isSupported) {
            return (IPersist) proxy.result;
        }
        // The type in the key is fixed at 1, not taken from the caller, so for module "user" the
        // key is "persist" + "user" + 1 = "persistuser1".
        String key = getModuleName(moduleName, 1);
        // The map is a plain HashMap, so this lookup-then-put runs under this object's lock and
        // each caller returns the instance it looked up itself.
        IPersist impl;
        synchronized (this) {
            impl = this.BBPERSIST_INSTANCE_MAP.get(key);
            if (impl == null) {
                impl = SharedPreferenceImpl.getInstance(moduleName);
                this.BBPERSIST_INSTANCE_MAP.put(key, impl);
            }
            this.mImpl = impl;
        }
        return impl;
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
            this.BBPERSIST_INSTANCE_MAP.clear();
            if (this.mImpl != null) {
                this.mImpl = null;
            }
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
    public IPersist useCommit() {
        return null;
    }

    @Override
    public IPersist useApply() {
        return null;
    }
}
