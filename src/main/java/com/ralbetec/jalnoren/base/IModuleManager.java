/*
 * Contract for a registry of BBModule instances keyed by name. Adding an existing name declares
 * ModuleExistException, and looking up an unregistered name declares ModuleUnRegisterException.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleUnRegisterException;

public interface IModuleManager {

    void addModule(String str, BBModule module) throws ModuleExistException;

    Object getModule(String str) throws ModuleUnRegisterException;

    <T> T getModule(String str, Class<T> cls) throws ModuleUnRegisterException;

    IModule getBaseModule(String str);

    String[] listModules();

    boolean isModuleExist(String str);

    void releaseModule(String str);

    void replaceModule(String str, BBModule module);

    void releaseAllModule();
}
