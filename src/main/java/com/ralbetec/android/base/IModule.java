/*
 * Besides giving its implementation, a module reports whether it is necessary or debug, names its
 * dependencies and can be released; the host channel is the only property with a setter.
 */
package com.ralbetec.android.base;

/**
 * A module held by {@link BBModuleManager} under a name: its implementation, version, host channel and
 * the names of the modules it needs.
 */
public interface IModule<T> {
    T getIModuleImpl();

    String getModuleName();

    int getModuleVersion();

    String getHostChannel();

    void setHostChannel(String hostChannel);

    boolean isNecessary();

    boolean isDebug();

    String desc();

    String[] listDependencies();

    void release();
}
