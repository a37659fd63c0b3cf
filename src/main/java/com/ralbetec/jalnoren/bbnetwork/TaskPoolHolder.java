/*
 * Holds one package-visible NetWorkTaskPool created at class load. The private constructor
 * prevents instances of the holder.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.meituan.robust.ChangeQuickRedirect;

public class TaskPoolHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final NetWorkTaskPool taskPool = new NetWorkTaskPool();

    private TaskPoolHolder() {
    }
}
