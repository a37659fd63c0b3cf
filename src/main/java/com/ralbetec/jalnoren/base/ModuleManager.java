/*
 * Sets up the shared module system and gives static access to it. `init` stores the application
 * context and debug flag in `BBHelper`, initialises `BBModuleManager`, and on its first run
 * registers the default modules through `BaseModuleManager`. `initAttachBaseContext` can run
 * before `init`, with the context from the attachBaseContext stage. Every module call is forwarded
 * to the `ModuleManagerImpl` singleton, which passes it to `BBModuleManager`.
 */
package com.ralbetec.jalnoren.base;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.baseproxy.BaseModuleManager;

public class ModuleManager {
    /**
     * Set by the first `init`, so the default modules are registered once; `setDebug` also reads
     * it to decide whether `BBModuleManager` can be re-initialised.
     */
    private static boolean hasInit = false;

    public static void init(Context appContext) {
        if (appContext == null) {
            return;
        }
        // The debug flag comes from `BBHelper.isDebugApp()` rather than from the caller.
        init(appContext, BBHelper.isDebugApp());
    }

    public static void init(Context appContext, boolean debug) {
        if (appContext == null) {
            return;
        }
        // Unlike `initAttachBaseContext`, this stores the application context, not the context
        // that was passed in.
        BBHelper.setAppContext(appContext.getApplicationContext());
        BBModuleManager.init(appContext, debug);
        BBHelper.setDebug(debug);
        // Without this guard a second `init` would add "log" again; `register` would catch the
        // `ModuleExistException` and print its stack trace.
        if (!hasInit) {
            BaseModuleManager.register();
        }
        hasInit = true;
    }

    /**
     * 在attachBaseContext阶段设置应用上下文并初始化模块管理
     */
    public static void initAttachBaseContext(Context context) {
        if (context == null) {
            return;
        }
        // Stores the context as given, since this runs before `init` reaches
        // `getApplicationContext()`.
        BBHelper.setAppContext(context);
        BBModuleManager.initAttachBaseContext(context);
    }

    public static void setDebug(boolean isDebug) {
        BBHelper.setDebug(isDebug);
        // `BBModuleManager` is re-initialised only after `init` has stored a context; before that,
        // only the `BBHelper` flag changes.
        if (hasInit) {
            BBModuleManager.init(BBHelper.getAppContext(), isDebug);
        }
    }

    public static boolean isDebug() {
        return BBHelper.isDebug();
    }

    public static void addModule(String moduleName, BBModule moduleClass) throws ModuleExistException {
        ModuleManagerImpl.get().addModule(moduleName, moduleClass);
    }

    public static void replaceModule(String moduleName, BBModule moduleClass) {
        ModuleManagerImpl.get().replaceModule(moduleName, moduleClass);
    }

    public static IModule getBaseModule(String moduleName) {
        return ModuleManagerImpl.get().getBaseModule(moduleName);
    }

    public static Object getModule(String moduleName) {
        return ModuleManagerImpl.get().getModule(moduleName);
    }

    public static <T> T getModule(String moduleName, Class<T> clazz) {
        return ModuleManagerImpl.get().getModule(moduleName, clazz);
    }

    /**
     * Goes through `getModule`, so a registered module whose implementation is null reports false.
     */
    public static boolean contain(String moduleName) {
        return ModuleManagerImpl.get().isModuleExist(moduleName);
    }

    public static String[] listModules() {
        return ModuleManagerImpl.get().listModules();
    }

    public static void releaseModule(String moduleName) {
        ModuleManagerImpl.get().releaseModule(moduleName);
    }

    public static void releaseAllModule() {
        ModuleManagerImpl.get().releaseAllModule();
    }

    public static String getVersion() {
        return "1.3.2-SNAPSHOT";
    }
}
