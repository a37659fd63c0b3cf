/*
 * Gives BaseSp an SpImpl built for the given store name as its implementation, and answers false
 * to forceCommit.
 */
package com.ralbetec.android.persist.sp;

import com.meituan.robust.ChangeQuickRedirect;

public class NormalSp extends BaseSp {
    public static ChangeQuickRedirect changeQuickRedirect;
    SpImpl spImpl;

    public NormalSp(String spName) {
        spImpl = new SpImpl(spName);
    }

    @Override
    public IBaseSharePreference getSpImpl() {
        return spImpl;
    }

    @Override
    public boolean forceCommit() {
        return false;
    }
}
