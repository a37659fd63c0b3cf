/*
 * Hands out stores by name. The isIpc flag asks for a store shared across processes, and object
 * stores open by name or by file path.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

/**
 * The "PersistManager" module: named stores and object stores.
 */
public interface IPersistManager {
    ISharePreference getSharePreference(String name, boolean isIpc);

    IObjectPersist getObjectPersist(String name);

    IObjectPersist getObjectPersistFromPath(String path);
}
