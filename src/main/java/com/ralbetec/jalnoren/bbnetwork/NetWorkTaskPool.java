/*
 * Process-wide registry mapping string keys to configured INetwork instances. getInstance returns
 * the single pool the holder creates, add stores or replaces an entry, and get looks one up. The
 * ConcurrentHashMap lets threads add and read concurrently.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 按key保存INetwork实例
 */
public class NetWorkTaskPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, INetwork> networks = new ConcurrentHashMap();

    /**
     * Package-private, so code in this package could still create pools beside the shared one.
     */
    NetWorkTaskPool() {
    }

    /**
     * 利用JVM类加载机制保证单例是线程安全的
     * 保证NetTaskPool在用到的时候才加载
     */
    private static class TaskPoolHolder {
        private static NetWorkTaskPool taskPool = new NetWorkTaskPool();

        private TaskPoolHolder() {
        }
    }

    public static NetWorkTaskPool getInstance() {
        // Because this is a static method, PatchProxy receives null as the instance and true as
        // the static flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()", new Class[0], NetWorkTaskPool.class);
        if (proxyResult.isSupported) {
            return (NetWorkTaskPool) proxyResult.result;
        }
        return TaskPoolHolder.taskPool;
    }

    public void add(String key, INetwork iNetwork) {
        if (PatchProxy.proxy(new Object[]{key, iNetwork}, this, changeQuickRedirect, false, "add(String,INetwork)", new Class[]{String.class, INetwork.class}, Void.TYPE).isSupported) {
            return;
        }
        if (networks == null) {
            networks = new ConcurrentHashMap();
        }
        // Adding again with the same key replaces the earlier network, and ConcurrentHashMap
        // rejects a null key or value with a NullPointerException.
        networks.put(key, iNetwork);
    }

    public INetwork get(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "get(String)", new Class[]{String.class}, INetwork.class);
        if (proxyResult.isSupported) {
            return (INetwork) proxyResult.result;
        }
        // This early return means get(null) on an empty pool returns null, while on a non-empty
        // pool the map throws for the null key.
        if (networks == null || networks.isEmpty()) {
            return null;
        }
        return networks.get(key);
    }
}
