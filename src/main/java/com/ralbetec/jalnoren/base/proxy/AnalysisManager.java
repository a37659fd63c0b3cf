/*
 * Every static call looks the module up again through ModuleManager at call time, so a module
 * registered later is picked up. Event calls are dropped when the lookup answers null.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.impl.DefaultAiolosAnalysis;
import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;

/**
 * Static analytics calls: they reach the "SDK_AnalysisManager" module, and do nothing without it.
 */
public class AnalysisManager {

    private static IAnalysisManager get() {
        return ModuleManager.getModule("SDK_AnalysisManager", IAnalysisManager.class);
    }

    public static void recordEvent(String eventName) {
        IAnalysisManager manager = get();
        if (manager != null) {
            manager.recordEvent(eventName);
        }
    }

    public static void recordEvent(String eventName, String eventValue) {
        IAnalysisManager manager = get();
        if (manager != null) {
            manager.recordEvent(eventName, eventValue);
        }
    }

    public static void recordEvent(String eventName, String eventKey, String eventValue) {
        IAnalysisManager manager = get();
        if (manager != null) {
            manager.recordEvent(eventName, eventKey, eventValue);
        }
    }

    /**
     * Falls back to DefaultAiolosAnalysis.getInstance() both when there is no module and when the
     * module's aiolos() is null, so callers get a shared default instead of the null lookup.
     */
    public static IBaseAiolosAnalysis aiolos() {
        IAnalysisManager manager = get();
        IBaseAiolosAnalysis aiolos = manager != null ? manager.aiolos() : null;
        return aiolos != null ? aiolos : DefaultAiolosAnalysis.getInstance();
    }
}
