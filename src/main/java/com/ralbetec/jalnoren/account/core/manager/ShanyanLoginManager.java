/*
 * Lazily looks up the "shanyanLogin" module through ModuleManager and exposes it via get(),
 * substituting a no-op IShanyanLoginModule when none is registered. isAvailable() triggers that
 * lookup and reports whether a real module was found. Each static method first lets PatchProxy
 * handle the call.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener;
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

public class ShanyanLoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    private static IShanyanLoginModule module;

    /**
     * @return IShanyanLoginModule
     */
    public static IShanyanLoginModule get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IShanyanLoginModule.class);
        if (proxy.isSupported) {
            return (IShanyanLoginModule) proxy.result;
        }
        // First check avoids the lock after the lookup is done; the second, inside the
        // AccountManager.class lock, keeps init() to one run when threads race.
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
        module = ModuleManager.getModule("shanyanLogin", IShanyanLoginModule.class);
        // isAvailable is left false on this branch.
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

    private static IShanyanLoginModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IShanyanLoginModule.class);
        if (proxyResult.isSupported) {
            return (IShanyanLoginModule) proxyResult.result;
        }
        return new IShanyanLoginModule() {
            // The fallback never calls loginListener, whatever the state, so an auto-login flow
            // gets no result. getPhoneInfo returns null.
            @Override
            public void autoLogin(Context context, int state, final IShanyanLoginListener loginListener) {

            }

            @Override
            public void checkPhoneNumber(String phoneNumber) {

            }

            @Override
            public String getPhoneInfo() {
                return null;
            }
        };
    }
}
