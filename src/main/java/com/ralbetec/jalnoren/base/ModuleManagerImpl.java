/*
 * Implements `IModuleManager` as one eagerly built instance that keeps no state of its own. Add,
 * replace, list and release calls go straight to the static `BBModuleManager`. Lookups resolve the
 * registered `IModule` with `checkModule` and then unwrap its implementation object.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;

public final class ModuleManagerImpl implements IModuleManager {

    private static ModuleManagerImpl instance = new ModuleManagerImpl();

    ModuleManagerImpl() {
    }

    public static ModuleManagerImpl get() {
        return instance;
    }

    @Override
    public void addModule(String moduleName, BBModule moduleClass) throws ModuleExistException {
        BBModuleManager.addModule(moduleName, moduleClass);
    }

    @Override
    public void replaceModule(String moduleName, BBModule moduleClass) {
        BBModuleManager.replaceModule(moduleName, moduleClass);
    }

    @Override
    public IModule getBaseModule(String moduleName) {
        return BBModuleManager.checkModule(moduleName);
    }

    @Override
    public Object getModule(String moduleName) throws ModuleUnRegisterException {
        // Returns null when no module is found under the name; otherwise returns the wrapped
        // implementation.
        IModule iModule = BBModuleManager.checkModule(moduleName);
        if (iModule != null) {
            return iModule.getIModuleImpl();
        } else {
            return null;
        }
    }

    @Override
    public <T> T getModule(String moduleName, Class<T> clazz) throws ModuleUnRegisterException {
        IModule iModule = BBModuleManager.checkModule(moduleName);
        if (iModule != null) {
            // `clazz` only fixes `T`; the cast is unchecked, so a type mismatch throws
            // `ClassCastException` only where the caller uses the result.
            return (T) iModule.getIModuleImpl();
        } else {
            return null;
        }
    }

    @Override
    public boolean isModuleExist(String moduleName) {
        // A module counts as existing only if its implementation is non-null, not merely because
        // it is registered.
        return getModule(moduleName) != null;
    }

    @Override
    public String[] listModules() {
        return BBModuleManager.listModules();
    }

    @Override
    public void releaseModule(String moduleName) {
        BBModuleManager.releaseModule(moduleName);
    }

    @Override
    public void releaseAllModule() {

    }
}
