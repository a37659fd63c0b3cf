/*
 * Static facade over a module registry. Callers first store a Context through one of the init
 * methods, then add, look up, replace and release named modules. Each of these calls is forwarded
 * to a lazily created BBModuleManagerNative. Lookups through checkModule also verify that the
 * module's declared dependencies are registered, and they remember a passed check for each module
 * in a concurrent map. getContext throws until an init method has run, and the debug flag only
 * controls logging in addModule.
 */
package com.ralbetec.android.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BBModuleManager {
    /** 是否为调试模式 */
    private static boolean sDebug;
    private static IBBModuleManager sBBModule;
    private static Context mContext;
    /**
     * Maps a module to the result of its dependency check. Entries are written only for modules
     * that declare at least one dependency. The stored value is always true, because a failed
     * check throws instead of returning false.
     */
    private static Map<IModule, Boolean> checkModuleCache = new ConcurrentHashMap<>();

    private BBModuleManager() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    public static void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Stores the given context itself rather than its application context, and leaves the debug
     * flag unchanged.
     */
    public static void initAttachBaseContext(Context context) {
        if (context != null) {
            BBModuleManager.mContext = context;
        }
    }

    public static void init(Context context, boolean sDebug) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        BBModuleManager.sDebug = sDebug;
    }

    public static Context getContext() {
        if (null == mContext) {
            throw new IllegalStateException("请先初始化BBModuleManager： BBModuleManager.init(context)");
        }
        return mContext;
    }

    private static IBBModuleManager getBBModule() {
        if (sBBModule != null) {
            return sBBModule;
        }
        sBBModule = new BBModuleManagerNative();
        return sBBModule;
    }


    /**
     * 检查模块
     */
    public static <T> IModule<T> checkModule(String moduleName) throws ModuleUnRegisterException{
        IModule<T> iModule = getBBModule().checkModule(moduleName);
        //如果模块已经被寻找过，且已经通过依赖检测
        //直接返回该模块
        //否则看依赖库是否存在
        //如果没有，则抛出异常，如果存在，则相安无事.同时
        //记录该依赖关系
        if (iModule != null && checkModuleCache != null) {
            // A module already recorded as passing skips the dependency check. Modules without
            // dependencies are never recorded, so they reach the else branch on every call but do
            // nothing there.
            if (checkModuleCache.containsKey(iModule) && checkModuleCache.get(iModule)) {

            } else {
                String[] dependencies = iModule.listDependencies();
                if (dependencies != null && dependencies.length > 0) {
                    boolean result = checkModuleRegistered(dependencies);
                    checkModuleCache.put(iModule, result);
                }

            }
        }
        return iModule;
    }

    private static boolean checkModuleRegistered(String[] dependencies) throws ModuleUnRegisterException {
        String[]        registeredModuleNames = listModules();
        List<String>    registerModules       = new ArrayList<String>(Arrays.asList(registeredModuleNames));
        List<String>    neededModules         = new ArrayList<String>(Arrays.asList(dependencies));
        // remove deletes only the first occurrence of each base name. The names that remain after
        // every registered name is removed are the unmet dependencies. For example, needs {base,
        // log, pay} with only {log} registered leaves {pay}, and the loop throws.
        neededModules.remove("base");
        neededModules.remove("util");
        neededModules.remove("ipc");
        neededModules.remove("network");//此处要排除掉所有基础模块
        neededModules.removeAll(registerModules);

        for (String moduleName : neededModules) {
            // Names that are empty after trimming do not count as missing.
            if (!TextUtils.isEmpty(moduleName.trim())) {
                throw new ModuleUnRegisterException("some needed module not register, please check module name "+ neededModules.toString());
            }
        }
        return true;
    }

    public static String[] listModules() {
        return getBBModule().listModules();
    }

    public static void addModule(String moduleName, IModule<?> iModule) throws ModuleExistException {
        getBBModule().addModule(moduleName, iModule);
        if(isDebug()){
            Log.e("BBModuleManager", "BBModuleManager add module :[ " + moduleName + " ], " + iModule);
        }
    }

    public static <T> IModule<T> replaceModule(String moduleName, IModule<T> impl) {
        return getBBModule().replaceModule(moduleName, impl);
    }

    public static void releaseModule(String moduleName) {
        getBBModule().releaseModule(moduleName);
    }

    public static boolean isDebug(){
        return sDebug;
    }

}
