/*
 * Generic over the implementation type; adding a name that is already held throws
 * ModuleExistException, and replaceModule exchanges the module under a name and returns an
 * IModule.
 */
package com.ralbetec.android.base;

/**
 * The store behind {@link BBModuleManager}.
 */
public interface IBBModuleManager<T> {
    IModule<T> checkModule(String moduleName);

    String[] listModules();

    void addModule(String moduleName, IModule<?> impl) throws ModuleExistException;

    IModule<T> replaceModule(String moduleName, IModule<T> impl);

    void releaseModule(String moduleName);
}
