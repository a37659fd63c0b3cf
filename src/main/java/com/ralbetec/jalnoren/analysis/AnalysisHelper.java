/*
 * Registers one shared AnalysisModule with ModuleManager under "SDK_AnalysisManager" and looks up
 * the per-platform analysis modules by fixed names, each typed as its own interface.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IHwAnalysis;
import com.ralbetec.jalnoren.analysis.interfaces.IUmengAnalysis;
import com.ralbetec.jalnoren.base.ModuleManager;

public class AnalysisHelper {
    /**
     * Created once when the class loads; every init call registers this same instance.
     */
    static AnalysisModule module = new AnalysisModule();

    public static void init() {
        try {
            // If addModule throws ModuleExistException, the stack trace is printed and init
            // returns normally, so a second call does not throw.
            ModuleManager.addModule("SDK_AnalysisManager", module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Aiolos平台
     */
    public static IAiolosAnalysis getAiolosAnalysis() {
        // Each getter queries ModuleManager by a fixed name; the result depends on whether a
        // module with that name was registered.
        return ModuleManager.getModule("aiolosAnalysis", IAiolosAnalysis.class);
    }

    /**
     * 获取友盟平台
     */
    public static IUmengAnalysis getUmengAnalysis() {
        return ModuleManager.getModule("umengAnalysis", IUmengAnalysis.class);
    }

    /**
     * 获取谷歌平台
     */
    public static IFirebaseAnalysis getFirebaseAnalysis() {
        return ModuleManager.getModule("firebaseAnalysis", IFirebaseAnalysis.class);
    }

    /**
     * 获取华为平台
     */
    public static IHwAnalysis getHwAnalysis() {
        return ModuleManager.getModule("hwAnalysis", IHwAnalysis.class);
    }
}
