/*
 * Lazily resolves the account module registered under "haoqiyaAccount" and hands it out through a
 * static get(), which yields either the registered module or a built-in fallback. The first get()
 * that finds module null runs init() under a lock on AccountManager.class; init() asks
 * ModuleManager for the module and sets isAvailable only when one is found, otherwise it installs
 * an anonymous implementation whose methods do nothing and return false or null. isAvailable()
 * calls get() first, so the flag is settled before it is read.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyBabyInfoBean;
import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyLoginInfoBean;
import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyUserInfoBean;
import com.ralbetec.jalnoren.account.core.interfaces.IHaoqiyaAccountModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class HaoqiyaAccountManager {
    /**
     * Hook passed to every PatchProxy.proxy call in the static methods below. It is public and
     * static so it can be assigned from outside; while no patch handles a call, isSupported is
     * false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    private static IHaoqiyaAccountModule module;

    /**
     * 获取IHaoqiyaAccountModule
     *
     * @return IHaoqiyaAccountModule
     */
    public static IHaoqiyaAccountModule get() {
        // Empty argument array, null receiver and true mark a static call, matched by the
        // signature string and return type. When isSupported is true the patch's result is cast
        // and returned, and the lazy lookup below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IHaoqiyaAccountModule.class);
        if (proxy.isSupported) {
            return (IHaoqiyaAccountModule) proxy.result;
        }
        // Double-checked test: the outer check skips the lock once module is set, and the inner
        // check stops two racing first callers from both running init(). The monitor is
        // AccountManager.class, not this class.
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
        // The key must match the name the module is registered under; a mismatch makes the lookup
        // return null, so the no-op fallback is used and isAvailable stays false.
        module = ModuleManager.getModule("haoqiyaAccount", IHaoqiyaAccountModule.class);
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
        // True only when ModuleManager supplied a real module. The flag starts false, so get() is
        // called first to make sure init() has run before it is read.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "isAvailable()", new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        get();
        return isAvailable;
    }

    private static IHaoqiyaAccountModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IHaoqiyaAccountModule.class);
        if (proxyResult.isSupported) {
            return (IHaoqiyaAccountModule) proxyResult.result;
        }
        return new IHaoqiyaAccountModule() {
            // Separate hook for the anonymous fallback. login() passes this instance and false to
            // PatchProxy, so it is matched as an instance method, independently of the outer
            // static methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ILogin login() {
                PatchProxyResult proxyResultInner = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "login()", new Class[0], ILogin.class);
                if (proxyResultInner.isSupported) {
                    return (ILogin) proxyResultInner.result;
                }
                // The returned ILogin's setters return the ILogin itself, so calls can be
                // chained on it. start() has no effect.
                return new ILogin() {
                    @Override
                    public ILogin setAnalytics(LoginAnalyticsBean loginAnalyticsBean) {
                        return this;
                    }

                    @Override
                    public ILogin setListener(ILoginListener iLoginListener) {
                        return this;
                    }

                    @Override
                    public ILogin setStyle(int i) {
                        return this;
                    }

                    @Override
                    public void start(Activity context) {

                    }
                };
            }

            @Override
            public void logout() {

            }

            @Override
            public void autoLogin() {

            }

            @Override
            public void clearUserData() {

            }

            @Override
            public void initAccountData() {

            }

            @Override
            public void updateUser() {

            }

            @Override
            public void updateUserAndCheckUser() {

            }

            @Override
            public boolean isUpdateUserInfo() {
                return false;
            }

            @Override
            public void updateUserInfoVar(boolean isUpdateUserInfo) {

            }

            // The fallback reports a logged-out non-member, and every getX method returns null.
            // Code that reaches it through get() must handle null beans, JSON strings and dialogs.
            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public boolean isMembers() {
                return false;
            }

            @Override
            public HqyLoginInfoBean getLoginInfo() {
                return null;
            }

            @Override
            public String getLoginInfoJson() {
                return null;
            }

            @Override
            public HqyUserInfoBean getUserInfo() {
                return null;
            }

            @Override
            public String getUserInfoJson() {
                return null;
            }

            @Override
            public HqyBabyInfoBean getBabyInfo() {
                return null;
            }

            @Override
            public void saveBabyInfo(HqyBabyInfoBean babyInfoBean) {

            }

            // Neither updateSuccess nor updateFail is invoked here, so a caller waiting on one of
            // them gets no callback when the fallback is in use.
            @Override
            public void updateBabyInfo(HqyBabyInfoBean babyInfo, Function0<Unit> updateSuccess, Function1<? super String, Unit> updateFail) {

            }

            @Override
            public Dialog getChangePhoneDialog(Context mContext) {
                return null;
            }

            @Override
            public Dialog getLogoutDialog(Context mContext) {
                return null;
            }
        };
    }
}
