/*
 * Lazily looks up the "xiaomiLogin" module in ModuleManager and exposes it via get(), using an
 * inert IXiaomiLoginModule when no module is registered. isAvailable() triggers the lookup and
 * then reports whether a real module was found.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener;
import com.ralbetec.jalnoren.account.core.interfaces.IXiaomiLoginModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

public class XiaomiLoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    private static IXiaomiLoginModule module;

    /**
     * @return IXiaomiLoginModule
     */
    public static IXiaomiLoginModule get() {
        // A patch result from PatchProxy takes the place of the lazy lookup when isSupported is
        // true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IXiaomiLoginModule.class);
        if (proxy.isSupported) {
            return (IXiaomiLoginModule) proxy.result;
        }
        // Outer check skips locking once module is set; the inner check under the
        // AccountManager.class monitor runs init() once when two first callers race.
        if (module == null) {
            synchronized (AccountManager.class) {
                if (module == null) {
                    init();
                }
            }
        }
        return module;
    }

    /**
     * 初始化
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "init()", new Class[]{}, void.class).isSupported) {
            return;
        }
        //找不到对应模块时，使用默认的空实现
        module = ModuleManager.getModule("xiaomiLogin", IXiaomiLoginModule.class);
        // Only a successful lookup sets isAvailable; the fallback leaves it false.
        if (module == null) {
            module = getDefaultModule();
        } else {
            isAvailable = true;
        }
    }

    /**
     * 模块是否被引用
     *
     * @return boolean
     */
    public static boolean isAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "isAvailable()", new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        get();
        return isAvailable;
    }

    private static IXiaomiLoginModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IXiaomiLoginModule.class);
        if (proxyResult.isSupported) {
            return (IXiaomiLoginModule) proxyResult.result;
        }
        // The fallback's thirdAccountCheck returns without calling the listener, so the check
        // never reports a result.
        return new IXiaomiLoginModule() {
            @Override
            public void thirdAccountCheck(Activity activity, IThirdAccountCheckLinstener iThirdAccountCheckLinstener) {

            }
        };
    }
}
