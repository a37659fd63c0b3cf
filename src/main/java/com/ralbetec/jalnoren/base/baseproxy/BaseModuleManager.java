/*
 * Registers the default `BaseLogModule` under the name "log" in `BBModuleManager`;
 * `ModuleManager.init` calls this only on its first run.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;

public class BaseModuleManager {

    static BaseLogModule logModule = new BaseLogModule();

    public static void register() {
        try {
            BBModuleManager.addModule("log", logModule);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
