/*
 * Lazily resolves the "huaweiLogin" module from ModuleManager and exposes it through get(), with a
 * do-nothing IHuaweiLoginModule as fallback when none is registered. isAvailable() forces that
 * lookup and then reports whether a real module was found.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.interfaces.IHuaweiLoginModule;
import com.ralbetec.jalnoren.account.core.interfaces.IThirdAccountCheckLinstener;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

public class HuaweiLoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    private static IHuaweiLoginModule module;

    /**
     * @return IHuaweiLoginModule
     */
    public static IHuaweiLoginModule get() {
        // When a patch handles get(), its result is returned as is and the lazy init below does
        // not run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IHuaweiLoginModule.class);
        if (proxy.isSupported) {
            return (IHuaweiLoginModule) proxy.result;
        }
        // Outer check avoids locking after the first lookup; the inner check under the
        // AccountManager.class monitor stops init() from running twice when two threads race.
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
        module = ModuleManager.getModule("huaweiLogin", IHuaweiLoginModule.class);
        // isAvailable becomes true only on this branch; the fallback leaves it false.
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

    private static IHuaweiLoginModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IHuaweiLoginModule.class);
        if (proxyResult.isSupported) {
            return (IHuaweiLoginModule) proxyResult.result;
        }
        // The fallback's thirdAccountCheck never calls the listener, so a caller waiting for a
        // check result gets no answer.
        return new IHuaweiLoginModule() {
            @Override
            public void thirdAccountCheck(Activity activity, IThirdAccountCheckLinstener iThirdAccountCheckLinstener) {

            }
        };
    }
}
