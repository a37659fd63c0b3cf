/*
 * Sends login requests from the app's entry points to the shared account service, choosing the
 * login style from the entry type. It also answers questions about the signed-in user, such as
 * phone number and mini-program binding, and maps entry types to display and statistics names.
 * gameToLogin links the login flow to the game callback. The static handler, runnable and
 * isShowLoginDialog together form a flag that clears itself 5 seconds after it is set.
 * entranceName is public mutable static state, and getEntranceName reads it.
 */
package com.jalnoren.plugin.account.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.game.callback.LoginGameCallback;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.BabyInfoBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.UserInfoBean;
import com.ralbetec.jalnoren.account.core.manager.JalnorenAccountManager;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILoginListener;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;

public class LoginManager {

    private static LoginManager instance;
    /**
     * 登录来源是护眼休息
     */
    public static final int EYEREST_TYPE = 1;
    /**
     * 登录来源时我的账号
     */
    public static final int MYACCOUNT_TYPE = 2;
    /**
     * 登录来源学习日志
     */
    public static final int LEARNINGREPORT_TYPE = 3;
    /**
     * 登录来源小程序
     */
    public static final int MINIPROGRAM_TYPE = 4;
    /**
     * 登录来源宝宝课堂
     */
    public static final int BABY_CLASS_TYPE = 5;
    /**
     * 首页跳转登录
     */
    public static final int LITE_VERSION_HOMEPAGE_TYPE = 6;

    /**
     * 提醒登录
     */
    public static final int REMIND_LOGIN_TYPE = 7;

    /**
     * 会员登录
     */
    public static final int MEMBER_LOGIN_TYPE = 8;

    /**
     * 申请退款登录
     */
    public static final int APPLY_REFUND_TYPE = 9;
    private static Handler handler;
    private static Runnable runnable;
    private static boolean isShowLoginDialog;

    /**
     * Creates the single instance lazily on first call; every other member is static, so the
     * instance carries no state.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;

    }

    /**
     * The context argument goes to loginToStyle, which ignores it and always starts login on App's
     * current activity.
     */
    public static void login(Context context, int type, ILoginListener listener) {
        loginToStyle(context, type, listener);
    }

    public static boolean isLogin() {
        return AccountManager.get().isLogin();
    }

    /**
     * 未登录时提示先登录
     */
    public static boolean isLoginAndTip() {
        // Shows a short toast before returning false, so a caller can simply return on false
        // without its own prompt.
        if (!AccountManager.get().isLogin()) {
            ToastUtil.showToastShort("请先登录");
            return false;
        }
        return true;
    }

    public static void gameToLogin() {
        // Type 0 matches no source constant, so loginToStyle keeps style 1; only success and
        // cancel are forwarded, success carrying the login info JSON.
        loginToStyle(App.get().getCurAct(), 0, new ILoginListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void success() {
                LoginGameCallback.INSTANCE.loginSuccess(AccountManager.get().getLoginInfoJson());
            }

            @Override
            public void cancel() {
                LoginGameCallback.INSTANCE.loginCancel();
            }
        });
    }

    /**
     * Passes a null listener, so the login result is not reported back to the caller.
     */
    public static void login(Context context, int type) {
        loginToStyle(context, type, null);
    }


    public static void loginToStyle(Context context, int type, ILoginListener listener) {
        // Style 1 is the default and only MEMBER_LOGIN_TYPE switches to 5; for example type 8
        // gives 5 and type 3 gives 1.
        int style = 1;
        switch (type) {
            case MEMBER_LOGIN_TYPE:
                style = 5;
                break;
        }
        AccountManager.get().login().setStyle(style).setListener(listener).start(App.get().getCurAct());
    }

    public static void showLogoutDialog(Context context) {
        JalnorenAccountManager.get().getLogoutDialog(context);
    }

    /**
     * Returns an empty string rather than null when no user info is loaded.
     */
    public static String getUserPhone() {
        UserInfoBean userInfoBean = JalnorenAccountManager.get().getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.getPhone();
        }
        return "";
    }

    public static boolean isBindingSmallprogram() {
        UserInfoBean userInfoBean = JalnorenAccountManager.get().getUserInfo();
        if (userInfoBean != null) {
            return userInfoBean.isBindingSmallprogram();
        }
        return false;
    }

    private static void showSetupBabyinfoDialog(int loginType) {
        BabyInfoBean babyInfoBean = JalnorenAccountManager.get().getBabyInfo();
        // The dialog is needed when baby info is absent, the birthday is 0 or the sex is unset;
        // the key then depends on the source, e.g. type 3 uses "parentCenterMain", while types 0
        // and 7 to 9 show nothing.
        if (babyInfoBean == null || babyInfoBean.getBirthday() == 0 || babyInfoBean.isNotSetSex()) {
            if (loginType == EYEREST_TYPE) {
                //休息接口
                AccountPao.showSetupBabyInfoDialog("restInterface").show();
            } else if (loginType == MYACCOUNT_TYPE || loginType == LEARNINGREPORT_TYPE || loginType == MINIPROGRAM_TYPE || loginType == BABY_CLASS_TYPE) {
                //家长中心
                AccountPao.showSetupBabyInfoDialog("parentCenterMain").show();
            } else if (loginType == LITE_VERSION_HOMEPAGE_TYPE) {
                //首页
                AccountPao.showSetupBabyInfoDialog("parentCenterNewUserLogi").show();
            }
        }
    }

    public static String getEntranceName(int loginType) {
        // Types 7 and 8 always give the member detail page name; any other type returns whatever
        // entranceName currently holds, WELCOME_PAGE until reassigned.
        if (loginType == REMIND_LOGIN_TYPE || loginType == MEMBER_LOGIN_TYPE) {
            return "会员详情页面";
        }
        return entranceName;
    }

    public static final String WELCOME_PAGE = "欢迎页面";
    public static final String REST_PAGE = "休息页面";
    /**
     * Public and non-final, so any caller can change what getEntranceName returns for ordinary
     * types.
     */
    public static String entranceName = WELCOME_PAGE;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread's Looper.
     */
    private static void startShowLoginDialog() {
        isShowLoginDialog = true;
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    isShowLoginDialog = false;
                }
            };
        }
        // Removing the pending reset first makes a repeated call restart the 5-second window
        // instead of queueing a second reset.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5 * 1000);//5秒后恢复现场
    }

    private static void stopShowLoginDialog() {
        // Only cancels the pending reset; isShowLoginDialog keeps its current value.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 登录来源对应的统计名称
     */
    public static String getStatisticalName(int loginState) {

        // Types with no case, such as APPLY_REFUND_TYPE or 0, return this empty string.
        String statisticalName = "";
        switch (loginState) {
            case EYEREST_TYPE:
                statisticalName = "护眼休息";
                break;
            case LEARNINGREPORT_TYPE:
                statisticalName = "学习日志";
                break;
            case MYACCOUNT_TYPE:
                statisticalName = "我的帐号";
                break;
            case MINIPROGRAM_TYPE:
                statisticalName = "入口";
                break;
            case BABY_CLASS_TYPE:
                statisticalName = "宝宝课堂";
                break;
            case LITE_VERSION_HOMEPAGE_TYPE:
                statisticalName = "首页";
                break;
            case REMIND_LOGIN_TYPE:
                statisticalName = "提醒登录";
                break;
            case MEMBER_LOGIN_TYPE:
                statisticalName = "点击登录";
                break;
        }
        return statisticalName;
    }

    public static String getDsn() {
        String dsn = UIUtil.getDsn();
        // Falls back to "000000" when the DSN is null or empty, so callers always receive a
        // non-empty value.
        if (TextUtils.isEmpty(dsn)) {
            return "000000";
        }
        return dsn;
    }

}
