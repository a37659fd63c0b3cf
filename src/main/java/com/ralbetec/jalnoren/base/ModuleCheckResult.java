/*
 * Holds the names of modules that still need registering and turns them into a user-facing
 * message.
 */
package com.ralbetec.jalnoren.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class ModuleCheckResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    String[] modules;

    public ModuleCheckResult(String[] modules) {
        // Stores the array as given, and getModules returns that same array.
        this.modules = modules;
    }

    public String[] getModules() {
        return this.modules;
    }

    public String getMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getMessage()", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty both mean nothing is missing; otherwise the names follow the prefix in
        // Arrays.toString form, such as [pay, share].
        if (this.modules == null || this.modules.length == 0) {
            return "所有依赖组件已注册";
        }
        return "使用完整功能还需注册以下组件：" + Arrays.toString(this.modules);
    }
}
