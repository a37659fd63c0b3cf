/*
 * Concrete wrapper over the store SpManager returns for a name and IPC flag. It never forces
 * commit, so writes use the store's normal mode unless useCommit is used.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.android.persist.sp.SpManager;

public class BBSpImpl extends BBBaseSp {
    //SharePreference实例
    private IPersist spImpl;

    public BBSpImpl(String name, boolean ipc) {
        spImpl = SpManager.getSp(name, ipc);
    }

    @Override
    public IPersist getSpImpl() {
        return spImpl;
    }

    @Override
    public boolean forceCommit() {
        return false;
    }
}
