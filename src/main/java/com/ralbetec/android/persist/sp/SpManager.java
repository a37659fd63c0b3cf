/*
 * Hands out one cached IPersist per preference name, keeping separate caches for ordinary and
 * cross-process instances. An IPCSp is chosen only when the caller asks for IPC use and the code
 * runs outside the main process; otherwise the NormalSp for that name is returned.
 */
package com.ralbetec.android.persist.sp;

import com.ralbetec.android.base.module.IPersist;

import java.util.HashMap;
import java.util.Map;

public class SpManager {
    private static Map<String, IPersist> mNormalSpMap = new HashMap<>();
    private static Map<String, IPersist> mIPCSpMap = new HashMap<>();

    public static IPersist getSp(String name) {
        return getSp(name, false);
    }

    public static IPersist getSp(String name, boolean isIPCUse) {
        if (isIPCUse && !SpHelper.isMainProcess()) {
            return getIPCSp(name);
        }
        return getNormalSp(name);
    }

    private static IPersist getNormalSp(String name) {
        // Unlocked fast path. The check is repeated under the map's lock so two threads asking for
        // a new name get the same instance.
        if (mNormalSpMap.containsKey(name)) {
            return mNormalSpMap.get(name);
        }
        synchronized (mNormalSpMap) {
            if (mNormalSpMap.containsKey(name)) {
                return mNormalSpMap.get(name);
            }
            NormalSp sp = new NormalSp(name);
            mNormalSpMap.put(name, sp);

            return sp;
        }
    }

    private static IPersist getIPCSp(String name) {
        if (mIPCSpMap.containsKey(name)) {
            return mIPCSpMap.get(name);
        }
        synchronized (mIPCSpMap) {
            if (mIPCSpMap.containsKey(name)) {
                return mIPCSpMap.get(name);
            }
            IPCSp sp = new IPCSp(name);
            mIPCSpMap.put(name, sp);

            return sp;
        }
    }

    /**
     * The default file is requested with IPC use, so secondary processes get the IPCSp for it.
     */
    public static IPersist getDefaultSp() {
        return getSp(SpHelper.DEFAULT_SP_NAME, true);
    }

}
