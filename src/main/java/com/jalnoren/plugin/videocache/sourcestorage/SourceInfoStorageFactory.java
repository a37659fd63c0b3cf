/*
 * Hands out SourceInfoStorage implementations. create backs source info with the SQLite-based
 * DatabaseSourceInfoStorage, while createNoOp returns NoSourceInfoStorage, whose lookups return
 * null and whose saves store nothing. Both static methods defer first to a Robust patch when one
 * handles the call.
 */
package com.jalnoren.plugin.videocache.sourcestorage;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 源信息存储工厂类
 */
public class SourceInfoStorageFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates new instance of {@link SourceInfoStorage}
     *
     * @param context {@link Context}.
     */
    public static SourceInfoStorage create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "do(Context)", new Class[]{Context.class}, SourceInfoStorage.class);
        if (result.isSupported) {
            return (SourceInfoStorage) result.result;
        }
        // Each call builds a new instance with its own database helper, which is released through
        // closeStorage.
        return new DatabaseSourceInfoStorage(context);
    }

    public static SourceInfoStorage createNoOp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0],
                SourceInfoStorage.class);
        if (result.isSupported) {
            return (SourceInfoStorage) result.result;
        }
        return new NoSourceInfoStorage();
    }
}
