/*
 * Registers the one shared ThreadModule with ModuleManager; if the module is already registered,
 * the exception is caught and printed.
 */
package com.ralbetec.jalnoren.thread;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.ModuleManager;

public class ThreadConfig {
    private static final ThreadModule module = new ThreadModule();

    public static void init() {
        try {
            // This key matches ThreadModule.getModuleName.
            ModuleManager.addModule("SDK_ThreadManager", module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
