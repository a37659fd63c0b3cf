/*
 * With the module, run hands the Runnable over and returns its TaskDisposable. Without it, the
 * Runnable runs synchronously on the caller's thread and null comes back, so callers must check
 * for null before calling cancel.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.modules.IThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

/**
 * Static task calls: through the "SDK_ThreadManager" module, or on the calling thread without it.
 */
public class ThreadManager {

    public static TaskDisposable run(Runnable runnable) {
        IThreadManager manager = ModuleManager.getModule("SDK_ThreadManager", IThreadManager.class);
        if (manager != null) {
            return manager.run(runnable);
        }
        runnable.run();
        return null;
    }
}
