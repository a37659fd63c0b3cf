/*
 * Caches one wrapper per preference name in two maps, one for IPC-backed stores and one for normal
 * ones, so repeated lookups reuse the same BBSpImpl. getSp picks the map, and each getter builds
 * and stores a wrapper the first time a name is requested.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

import java.util.HashMap;
import java.util.Map;

/**
 * description：全局SP管理类，减少SP实例，减少性能消耗
 */
public class BBSpManager {
    private static Map<String, ISharePreference> mNormalSpMap = new HashMap<>();
    private static Map<String, ISharePreference> mIPCSpMap = new HashMap<>();

    /**
     * 默认情况下 非多进程
     */
    public static ISharePreference getSp(String name) {
        return getSp(name, false);
    }

    public static ISharePreference getSp(String name, boolean isIPC) {
        ISharePreference result = null;
        // The IPC store is used only when it is requested outside the main process. In the main
        // process, getSp("a", true) returns the same wrapper as getSp("a", false).
        if (isIPC && !BBHelper.isMainProcess()) {
            result = getIPCSp(name);

        } else {
            result = getNormalSp(name);
        }


        return result;
    }

    private static ISharePreference getNormalSp(String name) {
        ISharePreference sp = mNormalSpMap.get(name);
        if (sp == null) {
            synchronized (mNormalSpMap) {
                // Checked again under the lock so that two callers racing on a new name end up
                // sharing one instance.
                sp = mNormalSpMap.get(name);
                if (sp == null) {
                    sp = new BBSpImpl(name, false);
                    mNormalSpMap.put(name, sp);
                }

            }
        }
        return sp;
    }

    private static ISharePreference getIPCSp(String name) {
        ISharePreference sp = mIPCSpMap.get(name);
        if (sp == null) {
            synchronized (mIPCSpMap) {
                sp = mIPCSpMap.get(name);
                if (sp == null) {
                    sp = new BBSpImpl(name, true);
                    mIPCSpMap.put(name, sp);
                }
            }
        }
        return sp;
    }

    public static void init() {


    }
}
