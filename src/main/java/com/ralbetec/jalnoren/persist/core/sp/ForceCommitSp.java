/*
 * Reuses another wrapper's store but always forces commit, so BBBaseSp sends its writes through
 * the store's commit mode.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.android.base.module.IPersist;

/**
 * description：走Spimpl commit方式
 */
public class ForceCommitSp extends BBBaseSp {
    BBBaseSp spImpl;

    @Override
    public IPersist getSpImpl() {
        return spImpl.getSpImpl();
    }

    @Override
    public boolean forceCommit() {
        return true;
    }

    public ForceCommitSp(BBBaseSp spImpl) {
        this.spImpl = spImpl;
    }
}
