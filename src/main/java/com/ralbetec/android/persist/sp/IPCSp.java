/*
 * Concrete BaseSp whose backend is one IPCSpImpl, built from the given name in the constructor and
 * returned by every getSpImpl call.
 */
package com.ralbetec.android.persist.sp;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 保证进程间同步的SP
 *
 */
public class IPCSp extends BaseSp {
    public static ChangeQuickRedirect changeQuickRedirect;

    IPCSpImpl spImpl;

    public IPCSp(String name) {
        spImpl = new IPCSpImpl(name);
    }

    @Override
    public IBaseSharePreference getSpImpl() {
        return spImpl;
    }
}
