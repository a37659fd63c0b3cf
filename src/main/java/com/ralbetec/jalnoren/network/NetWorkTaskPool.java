/*
 * Keeps one process-wide registry that maps string tags to IBBNetwork objects: callers register a
 * network with add and later fetch it with get under the same tag. The registry is a
 * ConcurrentHashMap made by the private constructor and reached through getInstance, and each
 * method first lets a PatchProxy redirect supply the result.
 */
package com.ralbetec.jalnoren.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe : 网络任务池
 *
 */
public class NetWorkTaskPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, IBBNetwork> networkTaskMap;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once even under concurrent calls.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final NetWorkTaskPool instance = new NetWorkTaskPool();
    }

    private NetWorkTaskPool() {
        networkTaskMap = new ConcurrentHashMap<>();
    }

    public static NetWorkTaskPool getInstance() {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()", new Class[0],
                        NetWorkTaskPool.class);
        if (result.isSupported) {
            return (NetWorkTaskPool) result.result;
        }
        return SingletonHolder.instance;
    }

    public void add(String tag, IBBNetwork network) {
        if (PatchProxy.proxy(new Object[]{tag,
                network}, this, changeQuickRedirect, false, "add(String,IBBNetwork)", new Class[]{String.class, IBBNetwork.class}, Void.TYPE).isSupported) {
            return;
        }
        if (networkTaskMap == null)
            networkTaskMap = new ConcurrentHashMap<>();
        // A second add with the same tag replaces the earlier network; ConcurrentHashMap throws
        // NullPointerException for a null tag or network.
        networkTaskMap.put(tag, network);
    }

    public IBBNetwork get(String tag) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[] {tag}, this, changeQuickRedirect, false, "get(String)",
                        new Class[] { String.class }, IBBNetwork.class);
        if (result.isSupported) {
            return (IBBNetwork) result.result;
        }
        // The emptiness check makes a lookup before any add return null even for a null tag, while
        // a null tag on a non-empty map makes ConcurrentHashMap.get throw NullPointerException.
        if (networkTaskMap != null && !networkTaskMap.isEmpty())
            return networkTaskMap.get(tag);
        return null;
    }
}
