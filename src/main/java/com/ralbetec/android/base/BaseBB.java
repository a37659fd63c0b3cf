/*
 * Looks up the modules registered under "log" and "persist" and returns their implementations, or
 * null when no module has that name.
 */
package com.ralbetec.android.base;

import com.ralbetec.android.base.module.ILog;
import com.ralbetec.android.base.module.IPersist;

public class BaseBB {

    public static ILog getLog() {
        IModule<ILog> module = BBModuleManager.checkModule("log");
        if (module != null) {
            return module.getIModuleImpl();
        }
        return null;

    }

    public static IPersist getPersist() {
        IModule<IPersist> module = BBModuleManager.checkModule("persist");
        if (module != null) {
            return module.getIModuleImpl();
        }
        return null;
    }





}
