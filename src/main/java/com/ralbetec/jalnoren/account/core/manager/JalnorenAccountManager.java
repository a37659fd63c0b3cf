/*
 * get() runs the lookup lazily. The first call that finds module null runs init() under the
 * AccountManager.class lock, and init() queries ModuleManager with the key "jalnorenAccount".
 * isAvailable is set only when that lookup succeeds, and isAvailable() calls get() before reading
 * it. Each static method, and the fallback's login(), first offers the call to PatchProxy and
 * returns the patch's result when the proxy reports isSupported.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.InAppOrderBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdBindInfoBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UcenterBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.core.interfaces.IJalnorenAccountModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static holder for the "jalnorenAccount" module. Callers go through get(), which always returns a
 * non-null module: the registered one, or a built-in no-op fallback when none is registered.
 */
public class JalnorenAccountManager {
    /**
     * Read by the PatchProxy.proxy calls in the static methods; while no patch handles a call, its
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    /**
     * Null until get() or init() first runs; afterwards it holds the registered module or the
     * no-op fallback.
     */
    private static IJalnorenAccountModule module;

    /**
     * 获取IJalnorenAccountModule
     *
     * @return IJalnorenAccountModule
     */
    public static IJalnorenAccountModule get() {
        // Null receiver and true mark this as a static call for PatchProxy; a supported result
        // replaces the whole lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IJalnorenAccountModule.class);
        if (proxy.isSupported) {
            return (IJalnorenAccountModule) proxy.result;
        }
        // Double-checked test: the unlocked read skips synchronization once module is set, and the
        // re-check inside the AccountManager.class lock keeps racing first callers from running
        // init() twice.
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
        module = ModuleManager.getModule("jalnorenAccount", IJalnorenAccountModule.class);
        // A missing registration falls back to the no-op module and leaves isAvailable false.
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
        // get() is called first because the flag stays false until init() has run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "isAvailable()", new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        get();
        return isAvailable;
    }

    private static IJalnorenAccountModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IJalnorenAccountModule.class);
        if (proxyResult.isSupported) {
            return (IJalnorenAccountModule) proxyResult.result;
        }
        return new IJalnorenAccountModule() {
            // The fallback's own hook, separate from the outer one. login() passes this instance
            // and false so PatchProxy treats it as an instance method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ILogin login() {
                PatchProxyResult proxyResultInner = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "login()", new Class[0], ILogin.class);
                if (proxyResultInner.isSupported) {
                    return (ILogin) proxyResultInner.result;
                }
                // Each call returns a new inert ILogin. Its builder methods return the ILogin
                // itself, so setters can be chained before start(). start() does nothing.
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
            public void clearUserData() {

            }

            @Override
            public boolean isUpdateUserInfo() {
                return false;
            }

            @Override
            public void updateUserInfoVar(boolean isUpdateUserInfo) {

            }

            // None of checkSuccess, checkFail or checkError is ever invoked by the fallback, so a
            // flow that waits on a check result stalls silently.
            @Override
            public void checkUser(Function1<? super LoginInfoBean, Unit> checkSuccess, Function1<? super String, Unit> checkFail, Function1<? super String, Unit> checkError) {

            }

            @Override
            public void updateUser() {

            }

            @Override
            public void updateUserAndCheckUser() {

            }

            @Override
            public void gainCoupon() {

            }

            // The fallback's dialog methods return nothing and do nothing, so no dialog appears
            // when the module is absent.
            @Override
            public void getSetupPasswordDialog(Context context) {

            }

            @Override
            public void getModifyPasswordDialog(Context context) {

            }

            @Override
            public void getChangePhoneDialog(Context context) {

            }

            @Override
            public void getMemberSetupPasswordDialog(Context context) {

            }

            @Override
            public void getMemberModifyPasswordDialog(Context context) {

            }

            @Override
            public void getMemberChangePhoneDialog(Context context) {

            }

            // isAccountEach, isLogHasExpired and isIndependent all return false whatever argument
            // is passed.
            @Override
            public boolean isAccountEach(boolean isSave) {
                return false;
            }

            @Override
            public boolean isLogHasExpired(boolean isLogOut) {
                return false;
            }

            @Override
            public boolean isIndependent() {
                return false;
            }

            @Override
            public void getLogoutDialog(Context context) {

            }

            // The fallback's String getters, getAccountSignType through getAccountId, return null
            // rather than an empty string.
            @Override
            public String getAccountSignType() {
                return null;
            }

            @Override
            public String getAccountSign() {
                return null;
            }

            @Override
            public void initAccountData() {

            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public boolean isMembers() {
                return false;
            }

            @Override
            public UcenterBean getUcenter() {
                return null;
            }

            @Override
            public String getLoginInfoJson() {
                return null;
            }

            @Override
            public UserInfoBean getUserInfo() {
                return null;
            }

            @Override
            public String getUserInfoJson() {
                return null;
            }

            @Override
            public String getAccountId() {
                return null;
            }

            @Override
            public ThirdBindInfoBean getThirdBindInfo() {
                return null;
            }

            @Override
            public BabyInfoBean getBabyInfo() {
                return null;
            }

            @Override
            public void updateBabyInfo(BabyInfoBean babyInfo) {

            }

            // Null, not an empty list; iterate only after a null check.
            @Override
            public List<InAppOrderBean> getInAppOrders() {
                return null;
            }

            // Neither bind nor unbind reports success or failure here, since the fallback never
            // calls their callbacks.
            @Override
            public void bindThirdAccount(Activity activity, Function0<Unit> bindSuccess, Function1<? super String, Unit> bindFail) {

            }

            @Override
            public void unBindThirdAccount(Activity activity, Function0<Unit> unBindSuccess, Function1<? super String, Unit> unBindFail) {

            }
        };

    }
}
