/*
 * Static facade over MamaleAccountManager, reached through getControl, with most methods passing
 * straight through to the account module. restorePurchase and thirdPay run their work through
 * UIUtil.postTaskSafely. Each one acts on the existing session when the user is logged in;
 * otherwise it starts a login flow first. Both report a string status code to LyPayGameCallback.
 * Both write the module's current pay product id before doing anything else: thirdPay stores the
 * requested product, and restorePurchase stores an empty string on the login path.
 */
package com.jalnoren.plugin.account.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.net.observer.BaseObserver;
import com.jalnoren.plugin.account.manager.callback.LyPayGameCallback;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyOnlineDeviceDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPayStatusBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyUserInfoBean;
import com.ralbetec.jalnoren.account.core.interfaces.IMamaleAccountModule;
import com.ralbetec.jalnoren.account.core.manager.MamaleAccountManager;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;

import java.util.List;

import rx.Observable;

public class LyManager {

    public static boolean isLogin() {
        return getControl().isLogin();
    }

    public static void login(Activity activity) {
        getControl().login().start(activity);
    }

    public static void loginOut() {
        getControl().logout();
    }

    /**
     * Examines only the first entry of the cached pay list: it must match productId and have
     * status "1". For a list [{A,"1"},{B,"1"}], hasPay("A") is true and hasPay("B") is false; a
     * null or empty list gives false.
     */
    public static boolean hasPay(String productId) {
        List<LyPayStatusBean> payList = MamaleAccountManager.get().getPayList();
        if (payList != null && payList.size() > 0) {
            LyPayStatusBean bean = payList.get(0);
            return TextUtils.equals(bean.getGood_ident(), productId) && TextUtils.equals(bean.getStatus(), "1");
        }
        return false;
    }

    public static void showLogoutDialog(Context gContext) {
        getControl().getLogoutDialog(gContext);
    }

    public static boolean hasSetPassword() {
        // Returns false when no user info is loaded, the same result as a user without a password.
        LyUserInfoBean userInfoBean = getControl().getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.hasSetPassword();
        }
        return false;
    }

    public static void showModifyPasswordDialog(Context gContext) {
        getControl().getModifyPasswordDialog(gContext);
    }

    public static List<LyOnlineDeviceDataBean> getDeviceList() {
        return getControl().getDeviceList();
    }

    public static void removeUserData() {
        getControl().clearUserData();
    }

    public static void showSetupPasswordDialog(Context gContext) {
        getControl().getSetupPasswordDialog(gContext);
    }

    public static String getLoginInfoJson() {
        return getControl().getLoginInfoJson();
    }

    public static LyUserInfoBean getUserInfo() {
        return getControl().getUserInfo();
    }

    /**
     * A logged-in user is re-checked with checkUser; a logged-out user is asked to log in. Every
     * outcome reports the pay list as it stands when the callback fires.
     */
    public static void restorePurchase() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (isLogin()) {
                    checkUser().subscribe(new BaseObserver<LyLoginInfoDataBean>() {
                        @Override
                        public void onError(Throwable e) {
                            // Error path reports code "0"; concatenating with "" turns a null
                            // message into the text "null" rather than passing null.
                            LyPayGameCallback.INSTANCE.callRestorePurchase("0", "" + e.getMessage(), MamaleAccountManager.get().getPayList());
                        }

                        @Override
                        public void onNext(LyLoginInfoDataBean bean) {
                            // A successful check reports code "1" with an empty message.
                            LyPayGameCallback.INSTANCE.callRestorePurchase("1", "", MamaleAccountManager.get().getPayList());
                        }

                    });
                } else {
                    // Clears the current product id before login, so the login flow runs with no
                    // product attached.
                    setCurrentPayProductId("");
                    getControl().login().setListener(new ILoginListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {

                        }

                        @Override
                        public void success() {
                            // Login success reports "1" and cancel reports "2", the same codes the
                            // pay path uses for those outcomes.
                            LyPayGameCallback.INSTANCE.callRestorePurchase("1", "", MamaleAccountManager.get().getPayList());
                        }

                        @Override
                        public void cancel() {
                            LyPayGameCallback.INSTANCE.callRestorePurchase("2", "", MamaleAccountManager.get().getPayList());
                        }
                    }).start(App.get().getCurAct());
                }
            }

        });
    }

    public static void thirdPay(String productId, String dis) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Stored before the login check, so both the direct payment and the login flow see
                // this product as current.
                setCurrentPayProductId(productId);
                if (isLogin()) {
                    // Already logged in: hands off to the payment screen, and no LyPayGameCallback
                    // code is sent from here.
                    ParentCenterPao.toPayMethod(productId, dis);
                } else {
                    getControl().login().setListener(new ILoginListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {

                        }

                        @Override
                        public void success() {
                            // After login, the freshly cached pay list decides: "1" if its first
                            // entry is this product with status "1", otherwise "5".
                            if (hasPay(productId)) {
                                LyPayGameCallback.INSTANCE.callPay("1", "", productId);
                            } else {
                                LyPayGameCallback.INSTANCE.callPay("5", "", productId);
                            }
                        }

                        @Override
                        public void cancel() {
                            // Cancelling login reports "2" with the product id.
                            LyPayGameCallback.INSTANCE.callPay("2", "", productId);
                        }
                    }).start(App.get().getCurAct());
                }
            }

        });
    }

    public static void setCurrentPayProductId(String productId) {
        // Holds one value in the account module, so a later thirdPay or restorePurchase overwrites
        // it.
        getControl().setCurrentPayProductId(productId);
    }

    public static LyPlatformInfoDataBean getPlatformInfo() {
        return getControl().getPlatformInfo();
    }

    public static String getPlatformId() {
        return getControl().getPlatformId();
    }

    public static Observable<List<LyGoodsListDataBean>> getSkuDetails() {
        return getControl().getSkuDetails();
    }

    public static LyGoodsListDataBean getProductDetail(String productId) {
        return getControl().getProductDetail(productId);
    }

    /**
     * Returns an Observable; restorePurchase subscribes to it, and no other method here does.
     */
    public static Observable<LyLoginInfoDataBean> checkUser() {
        return getControl().checkUser();
    }

    public static Observable<LyContactInfoDataBean> getContactInfoDataBean() {
        return getControl().getContactInfoDataBean();
    }

    public static boolean checkIsPaid(String productId) {
        return getControl().checkIsPaid(productId);
    }

    /**
     * Every method in this class goes through here, so the whole facade reads and changes the
     * state of this single account module.
     */
    public static IMamaleAccountModule getControl() {
        return MamaleAccountManager.get();
    }

}
