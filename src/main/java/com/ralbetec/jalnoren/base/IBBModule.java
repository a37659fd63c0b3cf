/*
 * Adds a numeric version and a readable version to the base IModule contract.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.IModule;

/**
 * A module of the SDK layer, which also reports its own version.
 */
public interface IBBModule<T> extends IModule<T> {
    int getVersionCode();

    String getVersionName();
}
