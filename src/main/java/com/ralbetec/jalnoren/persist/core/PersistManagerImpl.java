/*
 * Eagerly built singleton that serves as the persistence module's manager. Building it calls
 * BBSpManager.init, and shared-preference requests go to BBSpManager, which caches one wrapper per
 * name and mode.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.jalnoren.base.interfaces.IObjectPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.modules.IPersistManager;
import com.ralbetec.jalnoren.persist.core.sp.BBSpManager;

public class PersistManagerImpl implements IPersistManager {

    private static PersistManagerImpl persistManager = new PersistManagerImpl();

    public static PersistManagerImpl get() {
        return persistManager;
    }

    public PersistManagerImpl() {
        BBSpManager.init();

    }

    @Override
    public ISharePreference getSharePreference(String name, boolean isIpc) {
        // Repeated calls with the same name and flag reuse one cached wrapper.
        return BBSpManager.getSp(name,isIpc);
    }

    @Override
    public IObjectPersist getObjectPersist(String name) {
        return null;
    }

    @Override
    public IObjectPersist getObjectPersistFromPath(String path) {
        return null;
    }
}
