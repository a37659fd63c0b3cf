/*
 * Base for a module that builds its implementation lazily: getIModuleImpl calls getModuleImpl on
 * first use and caches the result for later calls. By default a module is necessary and not debug,
 * and it stores a host channel set from outside.
 */
package com.ralbetec.jalnoren.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BBModule<T> implements IBBModule<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T module;
    private String hostChannel;

    public abstract T getModuleImpl();

    @Override
    public boolean isNecessary() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public T getIModuleImpl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getIModuleImpl()", new Class[0], Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // The unsynchronized null check is the fast path, and initService checks again under the
        // instance lock so that concurrent first calls build the implementation once. A null from
        // getModuleImpl is not cached and is retried on the next call.
        if (module == null) {
            initService();
        }
        return module;
    }

    private synchronized void initService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initService()", new Class[0], void.class).isSupported) {
            return;
        }
        if (module != null) {
            return;
        }
        module = getModuleImpl();
    }

    @Override
    public int getModuleVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getModuleVersion()", new Class[0], int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return getVersionCode();
    }

    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }
}
