/*
 * Holds registered modules in a static concurrent map keyed by name, so every instance shares one
 * registry. Adding a name that is already taken throws ModuleExistException. Replacing overwrites
 * the entry and returns the previous module or null. Releasing calls the module's release hook but
 * leaves it registered.
 */
package com.ralbetec.android.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BBModuleManagerNative<T> implements IBBModuleManager<T> {
    private static Map<String, IModule<?>> sCache = new ConcurrentHashMap<>();

    BBModuleManagerNative() {

    }

    @SuppressWarnings({"unchecked"})
    @Override
    public IModule<T> checkModule(String moduleName) {
        return (IModule<T>) sCache.get(moduleName);
    }

    @Override
    public String[] listModules() {
        // Returns a snapshot array sized from the map, so later registrations do not change it.
        String[] modules = new String[sCache.size()];
        sCache.keySet().toArray(modules);
        return modules;
    }

    @Override
    public void addModule(String moduleName, IModule<?> impl) throws ModuleExistException {
        if (sCache.containsKey(moduleName)) {
            throw new ModuleExistException("module has added, please check module name[" + moduleName + "]");
        }
        sCache.put(moduleName, impl);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public IModule<T> replaceModule(String moduleName, IModule<T> impl) {
        return (IModule<T>) sCache.put(moduleName, impl);
    }

    @Override
    public void releaseModule(String moduleName) {
        IModule<T> module = checkModule(moduleName);
        if (module != null) {
            module.release();
        }
    }
}
