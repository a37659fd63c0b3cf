/*
 * Sets up the persistence module. init creates the BBPersist instance with the app context and
 * debug flag, then registers one PersistModule under TAG with ModuleManager. The other methods
 * pass runtime facts through from BBHelper.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.persist.BBPersist;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 数据持久化模块的初始化与运行环境信息获取
 */
public class PersistHelper {
    public static final String TAG = "PersistManager";
    private static PersistModule persistModule = new PersistModule();

    public static void init() {
        try {
            // Runs before registration, so if this throws, the module is never added.
            BBPersist.getInstance(getAppContext(), BBHelper.isDebug());
            ModuleManager.addModule(TAG, persistModule);
        } catch (ModuleExistException e) {
            LogUtil.printBorder().w("ModuleManager",e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return BBHelper.getAppContext();
    }

    public static String getPackageName() {
        return BBHelper.getPackageName();
    }

    public static String getProcessName() {
        return BBHelper.getProcessName();
    }

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }
}
