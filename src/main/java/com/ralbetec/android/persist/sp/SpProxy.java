/*
 * Wraps a BaseSp and passes its underlying implementation through, but replaces its commit mode
 * with the forceCommit given here.
 */
package com.ralbetec.android.persist.sp;

public class SpProxy extends BaseSp {
    BaseSp spImpl;
    boolean forceCommit;

    public SpProxy(BaseSp spImpl, boolean forceCommit) {
        this.spImpl = spImpl;
        this.forceCommit = forceCommit;
    }

    @Override
    public IBaseSharePreference getSpImpl() {
        return spImpl.getSpImpl();
    }

    @Override
    public boolean forceCommit() {
        return forceCommit;
    }
}
