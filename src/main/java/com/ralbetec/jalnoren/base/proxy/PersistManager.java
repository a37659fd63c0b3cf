/*
 * Looks up the PersistManager module on each call and asks it for a named store. The one-argument
 * form asks for a store not shared across processes, and callers get null when the module is
 * missing.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;

/**
 * Static store calls through the "PersistManager" module; null without it.
 */
public class PersistManager {

    public static ISharePreference getSharePreference(String name) {
        return getSharePreference(name, false);
    }

    public static ISharePreference getSharePreference(String name, boolean isIpc) {
        IPersistManager manager = ModuleManager.getModule("PersistManager", IPersistManager.class);
        return manager != null ? manager.getSharePreference(name, isIpc) : null;
    }
}
