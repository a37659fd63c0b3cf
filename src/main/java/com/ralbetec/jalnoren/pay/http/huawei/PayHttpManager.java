/*
 * Sends each payment request to a server-side channel picked from the configured PayServer, then
 * completes it by one of three routes: the common SDK with server confirmation, a server-supplied
 * QR code polled until paid, or the Huawei helper. setHttpConfig must run before pay,
 * payQrcodeList, restorePurchase or getPayChannel, because those calls dereference the selected
 * channel. initialize stores the PayConfig that queryOwnedProducts reads. SDK and QR payments
 * record a PaySession keyed by PayType, and cancelQrcode, exit and destroy walk those sessions.
 * Confirmations and polls are delayed posts through ThreadHelper, and each keeps its retry count
 * in its session.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.IPayQrcodeCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;
import com.ralbetec.jalnoren.pay.http.channel.BasePayChannel;
import com.ralbetec.jalnoren.pay.http.api.WorldPayProvider;
import com.ralbetec.jalnoren.pay.http.character.CharacterPayHandler;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.ISuccessCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayResult;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton facade: all state lives on the one instance returned by getInstance.
 */
public final class PayHttpManager {


    private static PayHttpManager instance;
    /**
     * Channel in current use; it stays null until setHttpConfig runs, so any call that reaches it
     * earlier throws NullPointerException.
     */
    private BasePayChannel serverHandler;
    /**
     * Cache of channels by PayServer, so calling setHttpConfig again with a server seen before
     * reuses the same channel object instead of building a new one.
     */
    private Map<PayServer, BasePayChannel> serverHandlers=new HashMap<>();
    private PayHttpConfig httpConfig;
    private PayConfig payConfig;
    /**
     * One session per PayType: a new SDK or QR payment of the same type overwrites the earlier
     * entry, and nothing in this class removes entries.
     */
    private Map<PayType, PaySession> payStates = new HashMap<>();

    /**
     * Per-payment state. confirmTimes counts failed SDK confirmations, and retries stop at 3.
     * qrcodeConfirmTimes counts failed QR polls, and polling stops at 20. cancelled is set by
     * cancelQrcode. paid is set on QR success so that later cancels skip the session.
     */
    public static class PaySession{
        private JalnoRenPay payInstance;
        private String orderId;
        private IPayCallback callback;
        /**
         * Held weakly so the session does not keep the activity alive; cancelQrcode checks get()
         * for null before reusing it.
         */
        private WeakReference<Activity> activityRef;
        private int confirmTimes = 0;
        private int qrcodeConfirmTimes = 0;
        private boolean cancelled = false;
        private boolean paid = false;
    }

    private PayHttpManager() {
    }

    /**
     * 获取单例
     */
    public static PayHttpManager getInstance() {
        // Locking on the class makes the null check and the creation atomic, so ThreadHelper.init
        // runs only once, together with the first creation; every call takes the lock.
        synchronized (PayHttpManager.class) {
            if (instance == null) {
                instance = new PayHttpManager();
                ThreadHelper.init();
            }
        }
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        HuaweiPayHelper.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public PayHttpConfig getHttpConfig() {
        return httpConfig;
    }

    /**
     * 退出SDK时，释放资源
     */
    public void exit(Activity context, ExitCallback exitCallback) {
        // Only SDK payments set payInstance, so QR sessions are skipped here and exitCallback goes
        // to each SDK instance in turn.
        for (PaySession lastPayState : payStates.values()) {
            if (lastPayState.payInstance != null) {
                lastPayState.payInstance.exit(context,exitCallback);
            }
        }
    }

    /**
     * 恢复购买关系
     */
    public void restorePurchase(final Activity context, PayType payType, IRestorePurchaseCallback callback){
        // Uses whichever channel the last setHttpConfig selected.
        serverHandler.restorePurchase(context,payType,callback);
    }

    public void queryProductInfo(Activity activity, PriceType type, List<String> inAppSkuList, ISuccessCallback<Map<String, ProductInfoForHuawei>> huaweiProductInfoCallback){
        HuaweiPayHelper.queryProductInfo(activity,type,inAppSkuList,huaweiProductInfoCallback);
    }

    /**
     * 提供给业务层调用的支付接口
     */
    public void pay(final Activity activity, final PayBean payBean, final IPayCallback callback) {
        // activity.toString() is called unguarded, so a null activity throws before any callback
        // is made.
        LogUtil.i("pay activity:" + activity.toString());
        // Label for the wrapper; it stays "default" when the bean or its type is missing, so that
        // failure is still reported under a name.
        String payTypeName = "default";
        if(payBean!=null){
            if(payBean.getPayType()!=null){
                payTypeName = payBean.getPayType().name();
            }
        }
        // Every outcome of this flow goes through the wrapper, which also carries httpConfig and
        // the type label, never straight to the caller's callback.
        PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, httpConfig,payTypeName);
        if (payBean != null) {
            if (payBean.getPayType() != null) {
                LogUtil.i("pay payBean:" + payBean.toString());
                final PayType payType = payBean.getPayType();
                // 1. 请求服务端参数
                PayCallback<Map<String, String>> payCallback = new PayCallback<Map<String, String>>() {
                    @Override
                    public void onResult(Map<String, String> result) {
                        // The server returns two ids: orderId is passed only to the Huawei
                        // purchase, while orderId_comfirm is used for SDK confirmation and QR
                        // polling.
                        String orderId = result.get("orderId");
                        String orderId_comfirm = result.get("orderId_comfirm");
                        LogUtil.i("pay success orderId:" + orderId + ",orderId_comfirm:" + orderId_comfirm);
                        String sdkParams = result.get("params");
                        // Fetched for every type, but only the common SDK branch consumes it.
                        Map<PayType, AbstractPayParams> customPayParamsMap = serverHandler.getPayParamsMap(payType);
                        // Branches are tested in order: common SDK first, then QR, then Huawei, so
                        // a type matching several checks takes the earliest one.
                        boolean commonSDKPay = PayType.isCommonSDKPay(payType);
                        if (commonSDKPay) {
                            // 2.1 支持的SDK支付
                            startCommonSdkPay(activity, payBean, payType, orderId_comfirm, sdkParams, customPayParamsMap, wrapper);
                        } else if (PayType.isQrcodePay(payType)) {
                            // 2.2 服务器返回的二维码链接
                            startQrcodePay(activity, payType, orderId_comfirm, sdkParams, wrapper);
                        }else if(PayType.isHuaweiPay(payType)){
                            //2.3华为k币支付
                            if(TextUtils.isEmpty(payBean.getSku())){
                                // Huawei purchases require a SKU; a null or empty SKU fails with
                                // code 2 and no purchase is started.
                                notifyFail(wrapper,payType.name(),"未传入商品ID");
                            }else{
                                HuaweiPayHelper.purchaseProduct(activity,orderId,orderId_comfirm,payBean.getSku(),payBean.getPriceType(),wrapper,serverHandler);
                            }
                        }else if(PayType.isGooglePay(payType)){
                            //2.4Google支付
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Server failures for QR types reach the wrapper with code 3; every other
                        // type goes through notifyFail with code 2.
                        if(PayType.isQrcodePay(payType)){
                            if(wrapper!=null){
                                wrapper.onFail(3, message);
                            }
                        }else{
                            notifyFail(wrapper,payType.name(), message);
                        }
                    }
                };
                // Asynchronous: the rest of the payment continues in payCallback once the channel
                // answers.
                serverHandler.requestPayParams(activity,payBean, payType, payCallback);
            } else {
                // A bean without a PayType fails at once with code 2 and an empty type name.
                notifyFail(wrapper, "", "invoke fail");
            }
        }else {
            // A null bean fails the same way, without contacting the server.
            notifyFail(wrapper,"", "invoke fail");
        }
    }

    @Deprecated
    public void queryCapability(Activity activity, ISuccessCallback<Boolean> successCallback) {
        // Forwards to the Huawei consumable restore, passing the current channel.
        HuaweiPayHelper.restoreConsumablePay(activity,successCallback,serverHandler);
    }

    public void prepareChannel(Activity context,String productId) {
        HuaweiPayHelper.openSubscription(context,productId);
    }

    public void checkProductPurchase(Activity context, String skuId, PriceType priceType, IPayCallback iPayCallback, ISuccessCallback<Boolean> iSuccessCallback) {
        // Delegates to the Huawei helper with the current channel; the two callbacks are handed
        // over unchanged.
        HuaweiPayHelper.restorePay2(context, skuId, priceType, iPayCallback, iSuccessCallback, serverHandler);
    }

    /**
     * 扫码支付，与普通支付一样，参数主要服务端提供。
     * 成功与否回调给调用层时，自行在回调内部处理跳转结果页等操作。
     * 请求扫码参数之后，扫码操作需要轮询让业务服务端向第三方支付平台查询，业务方无需处理。
     * @param context {@link Activity}
     * @param list {@link PayBean}的支付类型只能为AliQrcode或WechatQrcode
     * @param listener {@link IPayQrcodeCallback}
     */
    public void payQrcodeList(final Activity context, List<PayBean> list,
                              final IPayQrcodeCallback listener) {
        // Stays empty only on the success path; otherwise it holds the reason reported by the
        // notifyFail at the end.
        String exceptionMessage = "";
        //默认监听，负责上报数据
        final PayCallbackWrapper wrapper = new PayCallbackWrapper(listener,httpConfig,"default");
        // A null or empty list skips validation and fails with the fixed message below.
        if(list!=null&&list.size()>0){
            boolean isQrCode = true;
            // Validation pass: it stops at the first bean that is neither ALI_QRCODE nor
            // WECAHT_QRCODE and puts its type in the message, so a mixed list sends no requests at
            // all.
            for (PayBean payBean : list) {
                if(!PayType.ALI_QRCODE.equals(payBean.getPayType())&&
                        !PayType.WECAHT_QRCODE.equals(payBean.getPayType())){
                    isQrCode = false;
                    exceptionMessage = "仅支持二维码支付："+payBean.getPayType();
                    break;
                }
                LogUtil.i("payForQrCode payBean:" + payBean.toString());
            }
            //判断是否都是二维码支付的参数
            if(isQrCode){
                //number为1时，则说明只有一种支付方式，只需要返回其支付所对应的参数
                if(list.size()==1){
                    // With a single bean, the caller's listener is reached through the one wrapper
                    // labelled "default".
                    sendPayRequest(context,wrapper,list.get(0));
                }else{
                    //当请求数量大于1时，只能使用中间对象，使其上报数据时各自为各自的支付渠道
                    //否则数据会存在混淆
                    final QrcodeCallbackRelay relay = new QrcodeCallbackRelay(listener,list.size());
                    for (PayBean payBean : list) {
                        if(payBean==null){
                            continue;
                        }
                        String payType = "default";
                        if(payBean.getPayType()!=null){
                            payType = payBean.getPayType().name();
                        }
                        PayCallbackWrapper wrapper2 =
                                new PayCallbackWrapper(relay,httpConfig,payType);
                        sendPayRequest(context,wrapper2,payBean);
                    }
                }
                // Reached only after every bean passed validation, so the failure below is
                // skipped.
                return;
            }
        }else{
            exceptionMessage = "payForQrCodeList invoke fail";
        }
        // Reached for an empty or null list, or when a non-QR bean was found.
        notifyFail(wrapper,"", exceptionMessage);
    }

    private void sendPayRequest(final Activity activity,final IPayCallback callback,final PayBean payBean){
        // QR-only counterpart of pay: every successful answer goes to startQrcodePay whatever the
        // type, and every failure is reported with code 2.
        final PayType payType = payBean.getPayType();
        // 1. 请求服务端参数
        PayCallback<Map<String, String>> payCallback = new PayCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> result) {
                String orderId_comfirm = result.get("orderId_comfirm");
                String sdkParams = result.get("params");
                serverHandler.getPayParamsMap(payType);
                // orderId_comfirm becomes the id used for polling this QR order.
                startQrcodePay(activity, payType, orderId_comfirm, sdkParams, callback);
            }

            @Override
            public void onFail(String message) {
                    notifyFail(callback,payType.name(), message);
            }
        };
        // Same asynchronous request as in pay; the flow continues in payCallback.
        serverHandler.requestPayParams(activity,payBean, payType, payCallback);
    }


    /**
     * 发起扫码支付
     */
    private boolean startQrcodePay(final Activity activity, final PayType payType, final String orderId, String params,
                              final IPayCallback callback) {
        // Empty params fail the payment before any session or poll is created.
        if (TextUtils.isEmpty(params)) {
            // Empty params fail the payment before any session or poll is created, and the method
            // returns false.
            notifyFail(callback, payType.name(), "二维码参数为空");
            return false;
        }
        if (callback != null) {
            // The QR content is handed to the caller before polling begins, so it can be shown
            // while the server checks payment.
            callback.onQrcode(payType, params);
        }
        // A fresh session replaces any earlier one for this type; the poll chain looks the session
        // up by type on each run.
        PaySession paySession = new PaySession();
        payStates.put(payType,paySession);
        paySession.orderId = orderId;
        paySession.callback = callback;
        paySession.activityRef = new WeakReference<>(activity);
        paySession.qrcodeConfirmTimes = 0;
        paySession.cancelled = false;
        // 当二维码支付时，需要让服务端去向第三方支付平台轮询支付结果，普通支付不需要。
        confirmQrcodeDelayed(activity,payType,orderId,callback,10*1000);
        return true;
    }

    /**
     * 发起SDK支付
     */
    private boolean startCommonSdkPay(final Activity activity, final PayBean bean, final PayType payType,final String orderId, String params, Map<PayType, AbstractPayParams> customPayParamsMap, final IPayCallback callback) {
        /**
         * 先本地记录一下
         */
        PaySession paySession = new PaySession();
        // The session is stored before the SDK starts so that later confirmation retries can find
        // it by PayType.
        payStates.put(payType,paySession);
        paySession.payInstance = JalnoRenPay.with(activity).payType(payType)
                .customPayParamsMap(customPayParamsMap).params(params)
                .setOnPaymentListener(new IOnPaymentListener() {

                    private volatile boolean handled = false;

                    @Override
                    public void onResult(Object object) {
                        handlePayResult((PayResult) object);
                    }

                    private void handlePayResult(PayResult payResult) {
                        // Any status other than 98 marks the result as handled.
                        if (payResult.getStatus() != 98) {
                            handled = true;
                        }
                        // Status 1 reports onSuccess at once, then asks the server to confirm
                        // after 3 seconds if an order id exists. Status 3 reports onCancel. Status
                        // 98 or 99 retries. Status 97 confirms through extraData. Any other status
                        // reports the result's own code and error.
                        if (payResult.getStatus() == 1) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (!TextUtils.isEmpty(orderId)) {
                                // The counter is reset so this confirmation chain gets its full
                                // three attempts.
                                paySession.confirmTimes = 0;
                                confirmPayDelayed(activity, payType, orderId, callback,3000);
                            }
                        } else if (payResult.getStatus() == 3) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        } else if (payResult.getStatus() == 99
                                || payResult.getStatus() == 98) {
                            //重新调用一次
                            retryPay();
                        } else if (payResult.getStatus() == 97) {
                            // extraData from the result map is passed as the order id for the
                            // applet confirmation.
                            String extraData = (String) payResult.getResult().get("extraData");
                            confirmAppletPay(activity, payType, extraData, callback);
                        } else {
                            if (callback != null) {
                                callback.onFail(payResult.getCode(), payResult.getError());
                            }
                        }
                    }

                    private void retryPay() {
                        // WECHAT_APPLET re-requests the order with the bean. Other types confirm
                        // with cancelState true, so the confirmation decides whether onSuccess or
                        // onFail is reported.
                        if(payType==PayType.WECHAT_APPLET){
                            payConfirmForApplet(activity, bean, orderId, callback);
                        }else{
                            if(!TextUtils.isEmpty(orderId)){
                                paySession.confirmTimes = 0;
                                repeatPayConfirm(activity, payType, orderId, callback,3000,true);
                            }
                        }
                    }
                });
        // Returns whatever start() reports; pay does not look at it.
        return paySession.payInstance.start();
    }

    private void confirmAppletPay(final Activity activity, final PayType payType, final String orderId, final IPayCallback callback) {
        // Single attempt with no retry: success reports onSuccess then onServerSuccess, and
        // failure reports onFail with code 2 then onServerFail.
        serverHandler.requestExtraOrder(activity,orderId, new PayCallback() {
            @Override
            public void onResult(Object result) {
                onSuccess((String) result);
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    LogUtil.i("hanlderAppletResponse fail, message:" + message);
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                }
            }

            public void onSuccess(String result) {
                if (callback != null) {
                    LogUtil.i("hanlderAppletResponse onSuccess");
                    callback.onSuccess();
                    callback.onServerSuccess();
                }
            }
        });
    }

    private void confirmPayDelayed(final Activity activity, final PayType payType, final String orderId, final IPayCallback callback, long delayTime) {
        // cancelState false is used after onSuccess was already reported, so only the server
        // outcome follows.
        repeatPayConfirm(activity, payType, orderId, callback,delayTime,false);
    }

    private void repeatPayConfirm(final Activity activity, final PayType payType,final String extraData, final IPayCallback callback,long delayTime,boolean cancelState){
        LogUtil.i("payConfirm repeatePayConfirm");
        // Posted through ThreadHelper with the given delay, so the confirmation runs later and
        // never inside the caller's stack.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                payConfirm(activity,payType,extraData,callback,cancelState);
            }
        },delayTime);
    }

    /**
     * cancelState true means the client outcome has not been reported yet, so this confirmation
     * reports it as well as the server outcome.
     */
    private void payConfirm(final Activity activity, final PayType payType, final String extraData, final IPayCallback callback, final boolean cancelState) {
        serverHandler.requestOrderInfo(activity,extraData, new PayCallback() {
            @Override
            public void onResult(Object result) {
                onSuccess((String) result);
            }

            public void onSuccess(String result) {
                if (callback != null) {
                    LogUtil.i("payConfirm onServerSuccess");
                    if(cancelState){
                        // onSuccess comes only when cancelState is true; onServerSuccess always
                        // follows when a callback exists.
                        callback.onSuccess();
                    }
                    callback.onServerSuccess();
                }
            }

            @Override
            public void onFail(String message) {
                // The session is looked up by type when the failure arrives, so it is the one
                // stored most recently for that type.
                PaySession paySession = payStates.get(payType);
                if (paySession == null) {
                    callback.onServerFail("payStatus is not exist");
                } else {
                    // Trace: the first request fails and the count becomes 1, so it retries after
                    // 1 s; the second fails (2) and retries; the third fails (3) and gives up.
                    // That makes three requests in all.
                    paySession.confirmTimes++;
                    if (paySession.confirmTimes < 3) {
                        LogUtil.i("payConfirm fail, mConfirmTimes:" + paySession.confirmTimes);
                        repeatPayConfirm(activity,payType,extraData,callback,1000,cancelState);
                    } else {
                        if (callback != null) {
                            LogUtil.i("payConfirm onServerFail, mConfirmTimes:" + paySession.confirmTimes);
                            // With cancelState true the client result was never reported, so
                            // failure sends onFail with code 2 and "支付失败"; otherwise only
                            // onServerFail carries the server message.
                            if(cancelState){
                                callback.onFail(2, "支付失败");
                                callback.onServerFail("支付失败");
                            }else {
                                callback.onServerFail(message);
                            }
                        }
                    }
                }
            }
        });
    }

    private void payConfirmForApplet(final Activity activity, final PayBean payBean, final String extraData,
                                  final IPayCallback callback) {
        // Re-requests the applet order from the bean and order id; it reports success and failure
        // just as confirmAppletPay does.
        serverHandler.requestOrder(activity,payBean,extraData, new PayCallback() {
            @Override
            public void onResult(Object result) {
                onSuccess((String) result);
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    LogUtil.i("payConfirmForApplet fail, message:" + message);
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                }
            }

            public void onSuccess(String result) {
                if (callback != null) {
                    LogUtil.i("payConfirmForApplet onSuccess");
                    callback.onSuccess();
                    callback.onServerSuccess();
                }
            }
        });
    }

    /**
     * Every failure routed here uses code 2 and the given message; a null callback is skipped.
     */
    private void notifyFail(IPayCallback callback,String type,String message){
        if(callback!=null){
            callback.onFail(2, message);
        }
    }

    private void confirmQrcodeDelayed(final Activity activity, final PayType payType,final String orderId, final IPayCallback callback,long delayTime) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // Scheduled polls always run with cancelQrcodeLastConfirm false; only cancelQrcode
                // passes true.
                confirmQrcodePay(activity,payType,orderId,callback,false);
            }
        },delayTime);
    }

    /**
     * cancelQrcodeLastConfirm: 当用户取消扫码支付时，是否让业务服务端向第三方平台查询了之后再回调给调用层
     */
    private void confirmQrcodePay(final Activity activity, final PayType payType,final String orderId,
                                  final IPayCallback callback, final boolean cancelQrcodeLastConfirm) {
        // Read on every poll, so a cancelled flag set by cancelQrcode between polls is seen by the
        // next run.
        final PaySession paySession = payStates.get(payType);

        if (paySession == null) {
            callback.onFail(2, "payStatus is not exist");
            callback.onServerFail("payStatus is not exist");
        } else if (paySession.cancelled && !cancelQrcodeLastConfirm) {
            LogUtil.i("User Cancel payConfirmForQrcode");
        } else {
            LogUtil.i("payConfirmForQrcode payType:" + payType);
            serverHandler.requestOrderInfo(activity,orderId, new PayCallback() {
                @Override
                public void onResult(Object result) {
                    onSuccess((String) result);
                }

                @Override
                public void onFail(String message) {
                    // Checked again after the asynchronous reply, because a cancel can arrive
                    // while the request is in flight.
                    if (paySession.cancelled && !cancelQrcodeLastConfirm) {
                        LogUtil.i("User Cancel payConfirmForQrcode");
                    } else {
                        // A final confirm after cancel that the server still reports as unpaid
                        // turns into onCancel, and an analytics event is recorded.
                        if (cancelQrcodeLastConfirm) {
                            LogUtil.i("payConfirm fail, cancelQrcodeLastConfirm true");
                            if (callback != null) {
                                callback.onCancel();
                            }
                            if(httpConfig!=null){
                                if(httpConfig.getAnalyticsCallback()!=null){
                                    httpConfig.getAnalyticsCallback().recordEvent("BBB63E825_266B_41BB_BF2E_82B17A30AFC5",payType.name());
                                }
                            }
                        } else {
                            // Trace: the first poll runs at 10 s and each failure schedules the
                            // next one 5 s later. The 20th failure, about 105 s after the code was
                            // shown plus request time, reports the timeout.
                            paySession.qrcodeConfirmTimes++;
                            if (paySession.qrcodeConfirmTimes < 20) {
                                LogUtil.i("payConfirm fail, mQrcodeConfirmTimes:" + paySession.qrcodeConfirmTimes);
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmQrcodePay(activity,payType,orderId,callback,false);
                                    }
                                },5000);
                            } else {
                                if (callback != null) {
                                    callback.onFail(2, "二维码订单超时未支付");
                                    callback.onServerFail("二维码订单超时未支付");
                                }
                                if(httpConfig!=null){
                                    if(httpConfig.getAnalyticsCallback()!=null){
                                        httpConfig.getAnalyticsCallback().recordEvent("FC2FEB8D4_FB05_4C4F_9053_2AAF69A2D388",payType.name());
                                    }
                                }
                            }
                        }
                    }
                }

                public void onSuccess(String result) {
                    if (paySession.cancelled && !cancelQrcodeLastConfirm) {
                        LogUtil.i("User Cancel payConfirmForQrcode");
                    } else {
                        if (callback != null) {
                            // 取消二维码时，如果已经付款则直接看作已发货。
                            paySession.paid = true;
                            callback.onSuccess();
                            callback.onServerSuccess();
                        }
                        // An analytics event is recorded on every reported success when an
                        // analytics callback is configured.
                        if(httpConfig!=null){
                            if(httpConfig.getAnalyticsCallback()!=null){
                                httpConfig.getAnalyticsCallback().recordEvent("PCBF19A4E_F83E_459E_8A85_3971AF2F8857",payType.name());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否合法
     * @return true: 合法；false: 非法
     */
    public boolean isConfigValid() {
        return true;
    }

    /**
     * 用户取消支付时，
     * @param disableQrcodeLastConfirm true: 则不会有发货结果返回，用于用户取消支付；
     *                                 false：如果处于发货中断流程则会直接回调业务层发货结果
     */
    public void cancelQrcode(boolean disableQrcodeLastConfirm) {
        // Walks every session, including SDK ones. Those have no orderId or callback set, so they
        // are only marked cancelled.
        LogUtil.i("JalnoRenPayHttp cancelQrcode disableLastConfirm:" + disableQrcodeLastConfirm);
        for(Map.Entry<PayType, PaySession> entry: payStates.entrySet()){
            PayType payType = entry.getKey();
            PaySession paySession = entry.getValue();
            // Paid sessions are left alone, and an already cancelled session is not confirmed
            // again, so a second cancel does nothing.
            if (!paySession.paid) {
                // 如果已支付则直接无视
                if (!paySession.cancelled) {
                    paySession.cancelled = true;
                    // cancel过后，某些订单仍然需要发货
                    if (!disableQrcodeLastConfirm) {
                        // A final confirm needs an order id, a callback and a live activity;
                        // without them the session is only marked cancelled and its poll chain
                        // ends silently on the next run.
                        if (!TextUtils.isEmpty(paySession.orderId) && paySession.callback != null && paySession.activityRef.get() != null) {
                            LogUtil.i("JalnoRenPayHttp cancelQrcode payConfirmForQrcode");
                            // Confirms at once with the flag true: the server reporting paid gives
                            // onSuccess, and unpaid gives onCancel.
                            confirmQrcodePay((Activity) (paySession.activityRef.get()), payType,paySession.orderId, paySession.callback, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化
     */
    public void initialize(Application application, PayConfig payConfig) {
        // Stored for queryOwnedProducts, which reads the Huawei key from it; calling that before
        // initialize dereferences null.
        this.payConfig = payConfig;
        JalnoRenPay.initialize(application,payConfig);
    }

    public void queryOwnedProducts(Activity context, List<String> skuList, List<String> subscribeSkuList, final ISuccessCallback callback, boolean needInitLisener, boolean needQueryPurchaseStatus) {
        // Passes the Huawei public key from the stored config together with the current channel.
        HuaweiPayHelper.initPayManager(context, payConfig.getHuaweiPublicKey(), skuList, subscribeSkuList, callback,serverHandler, needInitLisener, needQueryPurchaseStatus);
    }

    /**
     * 查询订阅状态
     *
     */
    public void queryPurchaseStatus(Activity context, List<String> subscribeSkuList, ISuccessCallback<Map<String, Boolean>> callback) {
        HuaweiPayHelper.querySubscriptionPurchasesAsync(context, subscribeSkuList, callback);
    }

    public void destroy(Application application) {
        // Only SDK sessions own an instance to destroy; the global JalnoRenPay teardown follows,
        // and the session map is kept.
        for (PaySession lastPayState : payStates.values()) {
            if (lastPayState.payInstance != null) {
                lastPayState.payInstance.destroy(application);
            }
        }
        JalnoRenPay.destroy(application);
    }

    public void getPayChannel(final Context context, final IGetChannelCallback callback) {
        LogUtil.i("getPayChannel");
        // The channel's answer reaches the caller through a wrapper that also carries httpConfig.
        serverHandler.getChannels(context,new ChannelCallbackWrapper(callback,httpConfig));
    }

    public void setHttpConfig(PayHttpConfig payHttpConfig){
        // toString() is called first, so a null config throws before any state changes.
        LogUtil.i("initialize payHttpConfig:"+payHttpConfig.toString());
        this.httpConfig = payHttpConfig;
        if(isConfigValid()){
            PayServer mServer = this.httpConfig.getPayServer();
            // Switching back to a server used before reuses its cached channel.
            if(serverHandlers.containsKey(mServer)){
                serverHandler = serverHandlers.get(mServer);
            }else {
                // WORLD selects WorldPayProvider and CHARACTER selects CharacterPayHandler; any
                // other server throws after httpConfig has already been replaced, while
                // serverHandler keeps its earlier value.
                if (mServer == PayServer.WORLD) {
                    serverHandler = new WorldPayProvider();
                } else if (mServer == PayServer.CHARACTER) {
                    serverHandler = new CharacterPayHandler();
                } else {
                    LogUtil.e("initialize mServer is empty");
                    throw new RuntimeException("未指定解析服务端");
                }
                serverHandlers.put(mServer,serverHandler);
            }
            // Pushed on every call, cached channels included, so the active channel always holds
            // the newest config.
            serverHandler.setPayHttpConfig(this.httpConfig);
            // File logging is on only when the package name matches the one name in
            // isWorldPackage.
            LogUtil.setIsLogInFile(isWorldPackage(payHttpConfig.getPackageName()));
            LogUtil.i("initialize mServer:"+serverHandler.getClass().getName());
        }else{
            throw new RuntimeException("参数不全");
        }
    }

    public boolean isWorldPackage(String packageName){
        // Exact, case-sensitive match; a null name returns false because equals is called on the
        // literal.
        return "com.ralbetec.jalnoren.world".equals(packageName);
    }
}
