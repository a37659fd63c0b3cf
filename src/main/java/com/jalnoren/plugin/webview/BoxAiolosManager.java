/*
 * Keeps one lazily created shared instance that reports box-related Aiolos events. One is a
 * one-off event for users who hold external storage write permission while the saved box style is
 * "1". The other is a start/end pair around box use. Each method first lets a Robust patch take
 * over through PatchProxy and runs its own body only when the patch reports the call as
 * unsupported.
 */
package com.jalnoren.plugin.webview;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description：盒子有关Aiolos日志统计
 */
public class BoxAiolosManager {
    /**
     * Robust patch hook shared by every method here; while no patch handles a call, the original
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BoxAiolosManager instance;

    private BoxAiolosManager() {
    }

    public static BoxAiolosManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "do()", new Class[0], BoxAiolosManager.class);
        if (proxy.isSupported) {
            return (BoxAiolosManager) proxy.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer one from each building an
        // instance.
        if (instance == null) {
            synchronized (BoxAiolosManager.class) {
                if (instance == null) {
                    instance = new BoxAiolosManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上报有存储权限用户使用盒子的记录
     */
    public void recordStoragePermissionEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing "box_style" value falls back to "1", so users with no saved style are counted
        // as well.
        if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                && TextUtils.equals("1", SpUtil.getString("box_style", "1"))) {
            AiolosAnalytics.get().recordEvent("8229e519-34d7-45cb-beb9-a0852afcc3f1");
        }
    }

    public void recordStartEndEvent(boolean isStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches use the same event id, so a start and its later end refer to one event.
        if (isStart) {
            AiolosAnalytics.get().startEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        } else {
            AiolosAnalytics.get().endEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        }
    }
}
