/*
 * Gives static, lazily initialised access to the module registered under "mamaleAccount", or to an
 * inert fallback when ModuleManager has none. The first get() that sees module null runs init()
 * under the AccountManager.class lock; init() stores the lookup result, sets isAvailable only on a
 * hit, and otherwise stores getDefaultModule(). isAvailable() calls get() so the flag is settled
 * before it is read. The fallback returns false or null from every value-returning method,
 * including its Observable-returning ones.
 */
package com.ralbetec.jalnoren.account.core.manager;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean;
import com.ralbetec.jalnoren.account.core.interfaces.IMamaleAccountModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

import java.util.List;

import rx.Observable;

public class MamaleAccountManager {
    /**
     * Hook handed to PatchProxy.proxy in each static method; it lets a patch take over the call
     * when isSupported comes back true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标记当前模块是否被引用
     */
    private static boolean isAvailable = false;
    /**
     * Null until first resolved; afterwards it holds the registered module or the fallback.
     */
    private static IMamaleAccountModule module;

    /**
     * 获取IMamaleAccountModule
     *
     * @return IMamaleAccountModule
     */
    public static IMamaleAccountModule get() {
        // A supported patch result is returned directly, bypassing the lazy lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "get()", new Class[]{}, IMamaleAccountModule.class);
        if (proxy.isSupported) {
            return (IMamaleAccountModule) proxy.result;
        }
        // Unlocked check first so later calls avoid the monitor; the re-check under
        // AccountManager.class keeps init() from running twice during a first-call race.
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
        module = ModuleManager.getModule("mamaleAccount", IMamaleAccountModule.class);
        // On a miss isAvailable stays false and the fallback is stored instead.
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
        // Reading the flag is only meaningful after init(), which get() guarantees.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "isAvailable()", new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        get();
        return isAvailable;
    }

    private static IMamaleAccountModule getDefaultModule() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDefaultModule()", new Class[0], IMamaleAccountModule.class);
        if (proxyResult.isSupported) {
            return (IMamaleAccountModule) proxyResult.result;
        }
        return new IMamaleAccountModule() {
            // Instance-level hook for the fallback; login() passes this and false so PatchProxy
            // matches it as a non-static method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ILogin login() {
                PatchProxyResult proxyResultInner = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "login()", new Class[0], ILogin.class);
                if (proxyResultInner.isSupported) {
                    return (ILogin) proxyResultInner.result;
                }
                // The returned ILogin's setters return the same builder, so calls can be chained.
                // start() does nothing.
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

            // Returns null instead of an Observable, so subscribing to it without a null check
            // throws a NullPointerException when the fallback is active.
            @Override
            public Observable<LyLoginInfoDataBean> checkUser() {
                return null;
            }

            @Override
            public void updateUser() {

            }

            @Override
            public void updateUserAndCheckUser() {

            }

            @Override
            public void getSetupPasswordDialog(Context context) {

            }

            @Override
            public void getModifyPasswordDialog(Context context) {

            }

            @Override
            public void getOfflineDeviceDialog(Context context, String accountId, LyOnlineDeviceDataBean deviceBean) {

            }

            @Override
            public void getLogoutDialog(Context context) {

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
            public String getLoginInfoJson() {
                return null;
            }

            @Override
            public LyUserInfoBean getUserInfo() {
                return null;
            }

            @Override
            public String getUserInfoJson() {
                return null;
            }

            @Override
            public LyPlatformInfoDataBean getPlatformInfo() {
                return null;
            }

            @Override
            public String getPlatformId() {
                return null;
            }

            // False for any productId, so every product reads as unpaid while the module is
            // absent.
            @Override
            public boolean checkIsPaid(String productId) {
                return false;
            }

            @Override
            public LyGoodsListDataBean getProductDetail(String productId) {
                return null;
            }

            // Both list getters return null, not empty lists.
            @Override
            public List<LyOnlineDeviceDataBean> getDeviceList() {
                return null;
            }

            @Override
            public List<LyPayStatusBean> getPayList() {
                return null;
            }

            // Null as well, so callers must check before chaining or subscribing.
            @Override
            public Observable<List<LyGoodsListDataBean>> getSkuDetails() {
                return null;
            }

            // The product id is discarded; nothing is stored.
            @Override
            public void setCurrentPayProductId(String productId) {

            }

            @Override
            public Observable<LyContactInfoDataBean> getContactInfoDataBean() {
                return null;
            }
        };
    }
}
