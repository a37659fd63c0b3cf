/*
 * Adds an obtainPersist overload that takes a module name and an int type.
 */
package com.ralbetec.android.persist;

import com.ralbetec.android.base.module.IPersist;

/**
 * The "persist" module: a store that also hands out named stores of a given type.
 */
public interface IBBPersist extends IPersist {
    IPersist obtainPersist(String moduleName, int type);
}
