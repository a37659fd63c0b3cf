/*
 * Wraps the JalnoRenPay library behind one lazily created singleton. initPay sets up the core
 * library with default settings. getPayChannel and pay first rebuild the HTTP layer's
 * configuration from current app, account, device and analytics state, then pass the request on.
 * That rebuild happens on every call, so later account or login changes reach the next request.
 * Analytics events the library raises are forwarded to AiolosAnalytics through a callback built
 * into that configuration.
 */
package com.jalnoren.plugin.payview.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugin.account.manager.LoginManager;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UserUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;
import com.ralbetec.jalnoren.pay.http.IAnalyticsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付工作类
 */
public class JalnorenPayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = "JalnoRenPay";

    private static JalnorenPayManager instance;

    private JalnorenPayManager() {
    }

    public static JalnorenPayManager getInstance() {
        // A loaded Robust patch that handles this method returns its own instance here, bypassing
        // the singleton below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], JalnorenPayManager.class);
        if (result.isSupported) {
            return (JalnorenPayManager) result.result;
        } else {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                synchronized (JalnorenPayManager.class) {
                    if (instance == null) {
                        instance = new JalnorenPayManager();
                    }

                }
            }

            return instance;
        }
    }

    /**
     * 初始化支付组件
     */
    public void initPay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            // Builds the core configuration with only builder defaults, so nothing app-specific
            // reaches JalnoRenPay.initialize here.
            PayConfig payConfig = new PayConfig.Builder().build();
            BBLogUtil.i(TAG, "PluginPayBase onApplicationCreate payConfig:" + payConfig.toString());
            JalnoRenPay.initialize(App.get(), payConfig);
            BBLogUtil.i(TAG, "PluginPayBase onApplicationCreate end");
        }
    }

    /**
     * 初始化支付库
     */
    private void initWithJson(String initJson) {
        // Builds a PayHttpConfig from the optional JSON plus app, account and device values, then
        // installs it into JalnoRenPayHttpApi. Its callers run it just before getPayChannel and
        // pay.
        if (!PatchProxy.proxy(new Object[]{initJson}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            BBLogUtil.i(TAG, "initialize initJson:" + initJson);
            String characterAppId = "";
            String openid = "";

            try {
                // An empty or null string skips parsing, so characterAppId and openid stay as
                // empty strings.
                if (!TextUtils.isEmpty(initJson)) {
                    JSONObject obj = new JSONObject(initJson);
                    // opt yields null for an absent key, so a valid JSON object without
                    // characterAppId or wxOpenid sets that value to null instead of keeping the
                    // empty default.
                    characterAppId = (String) obj.opt("characterAppId");
                    openid = (String) obj.opt("wxOpenid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String age = "";
            // Without a stored user age, the int metadata entry APP_AGE is turned into text by
            // appending it to the empty string; for example 3 becomes "3".
            if (TextUtils.isEmpty(UserUtil.getAge())) {
                age = age + App.get().METADATA.getInt("APP_AGE" );
            } else {
                age = UserUtil.getAge();
            }

            // Resolves the mini-program app id from the WeChat app id, using the metadata key A31
            // as its lookup.
            String appletAppId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid , "A31");

            PayHttpConfig payHttpConfig = new PayHttpConfig.Builder(App.get())
                    .setIsDebug(App.get().debug)
                    .setAnalyticsCallback(new IAnalyticsCallback() {
                        // Robust hook for this anonymous callback, consulted by the PatchProxy
                        // checks in its methods.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void recordEvent(String key) {
                            if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "recordEvent(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                                BBLogUtil.d(TAG, "Pay_recordEvent key:" + key);
                                AiolosAnalytics.get().recordEvent(key);
                            }
                        }

                        @Override
                        public void recordEvent(String key, String value) {
                            if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "recordEvent(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                BBLogUtil.d("Pay_recordEvent", "key:" + key + ",value:" + value);
                                AiolosAnalytics.get().recordEvent(key, value);
                            }
                        }

                        @Override
                        public void recordEvent(String key, String value, String value2) {
                            if (!PatchProxy.proxy(new Object[]{key, value, value2}, this, changeQuickRedirect, false, "recordEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                BBLogUtil.d("Pay_recordEvent", "key:" + key + ",value1:" + value + ",value2:" + value2);
                                AiolosAnalytics.get().recordEvent(key, value, value2);
                            }
                        }
                    })
                    .setAppId(App.getAppInfo().getAppId())
                    .setAppProductId(App.getAppInfo().getAppProductId())
                    .setChannel(App.getAppInfo().getChannel())
                    .setAccountId(AccountManager.get().getAccountId())
                    .setUserPhone(ParentCenterPao.getUserPhone())
                    .setAndroidId(AiolosAnalytics.get().getAndroidId(App.get()))
                    .setAge(age)
                    .setAge4SelfAd(UserUtil.getAge4SelfAd())
                    .setAiolosDeviceId(AiolosAnalytics.get().getDeviceid(App.get()))
                    .setAppUserType(AiolosAnalytics.get().getAppUserType())
                    .setAccountSignType(AccountManager.get().getAccountSignType())
                    .setAccountSign(AccountManager.get().getAccountSign())
                    .setPayServer(PayServer.WORLD)
                    .setCharacterAppId(characterAppId)
                    .setOpenid(openid)
                    .setIsLogin(LoginManager.isLogin())
                    .setMac(AiolosAnalytics.get().getAiolosMac())
                    .setImei(AiolosAnalytics.get().getAiolosImei())
                    .setAndroidId(AiolosAnalytics.get().getAndroidId(App.get()))
                    .setOaid(AiolosAnalytics.get().getOaid())
                    .setAppletAppId(appletAppId)// A31
                    .setAppletPath("pages/pay/pay?")          // 小程序路径
                    .setAppletUserName("YOUR_APPLET_USER_NAME")       // 小程序用户id
                    .setAiolosHead(AiolosAnalytics.get().getDevInitData())
                    .build();
            BBLogUtil.i(TAG, "PluginPayBase initialize payHttpConfig:" + payHttpConfig.toString());
            // Installs the rebuilt configuration, so each call here applies the account, login and
            // device values read during this call.
            JalnoRenPayHttpApi.initialize(payHttpConfig);
        }
    }

    /**
     * 取消二维码自动刷新开关
     */
    public void cancelQrcode(boolean cancel) {
        // The boolean is boxed as a Byte of 1 or 0 to pass through the patch proxy's Object array.
        if (!PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            BBLogUtil.d(TAG, "cancelQrcode");
            JalnoRenPayHttpApi.cancelQrcode(cancel);
        }
    }

    public void getPayChannel(IGetChannelCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "do(IGetChannelCallback)", new Class[]{IGetChannelCallback.class}, Void.TYPE).isSupported) {
            BBLogUtil.i(TAG, "getPayChannel");
            // Rebuilds the HTTP configuration with empty JSON before asking for channels, so the
            // request reflects the current login and account state.
            this.initWithJson("");
            JalnoRenPayHttpApi.getPayChannel(App.get(), callback);
        }
    }


    /**
     * 支付
     *
     * @param accountId   用户id
     * @param payType     支付类型
     * @param goodsId     业务方商品id
     * @param amount      单位分
     */
    public void pay(String initJson, String accountId, PayType payType, String goodsId, String productName, String productDesc, int amount, String restrictionId, IPayCallback callback) {
        if (!PatchProxy.proxy(new Object[]{initJson, accountId, payType, goodsId, productName, productDesc, new Integer(amount), restrictionId, callback}, this, changeQuickRedirect, false, "do(String,String,PayType,String,String,String,int,String,IPayCallback)", new Class[]{String.class, String.class, PayType.class, String.class, String.class, String.class, Integer.TYPE, String.class, IPayCallback.class}, Void.TYPE).isSupported) {
            // payType must not be null, because its toString is called here for logging before any
            // request is made.
            BBLogUtil.d(TAG, "pay initJson:" + initJson + " accountId:" + accountId + " payType:" + payType.toString() + " goodsId:" + goodsId);
            // The HTTP configuration is rebuilt with empty JSON, so characterAppId and openid are
            // empty there. The caller's initJson travels only inside the PayBean.
            this.initWithJson("");
            PayBean payBean = new PayBean();
            payBean.setGoodsId(goodsId);
            payBean.setPayType(payType);
            payBean.setProductName(productName);
            payBean.setProductDesc(productDesc);
            payBean.setAmount(amount);
            payBean.setInitJson(initJson);
            payBean.setAccountId(accountId);
            payBean.setRestrictionId(restrictionId);
            // The library gets the activity that is current at this moment as its host for the
            // payment flow.
            JalnoRenPayHttpApi.pay(App.get().getCurAct(), payBean, callback);
        }
    }

    public void exitForPay(String callbackMethod) {
        if (!PatchProxy.proxy(new Object[]{callbackMethod}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            // callbackMethod is only logged, and the ExitCallback given to the library has an
            // empty exit(), so nothing further runs on exit.
            BBLogUtil.d(TAG, "exitForPay callbackMethod:" + callbackMethod);
            JalnoRenPayHttpApi.exit(App.get().getCurAct(), new ExitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void exit() {
                }
            });
        }
    }
}
