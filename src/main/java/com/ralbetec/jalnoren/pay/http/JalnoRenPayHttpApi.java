/*
 * Static entry point for the HTTP pay layer. Every method forwards its arguments to the
 * PayHttpManager singleton, so all callers share that one manager and its state. Besides single
 * payments, it covers QR-code payment lists, channel lookup, activity results, teardown, and a
 * group of Huawei product and purchase queries.
 */
package com.ralbetec.jalnoren.pay.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManager;
import com.ralbetec.jalnoren.pay.internal.ISuccessCallback;

import java.util.List;
import java.util.Map;

public class JalnoRenPayHttpApi {
    public static void initialize(PayHttpConfig httpConfig) {
        // Stores the config on the shared singleton, so it applies to every later call made
        // through this class.
        PayHttpManager.getInstance().setHttpConfig(httpConfig);
    }

    public static void initializeInApplication(Application application, PayConfig payConfig) {
        PayHttpManager.getInstance().initialize(application, payConfig);
    }

    public static void getPayChannel(Context context, IGetChannelCallback callback) {
        PayHttpManager.getInstance().getPayChannel(context, callback);
    }

    public static void exit(Activity activity, ExitCallback exitCallback) {
        PayHttpManager.getInstance().exit(activity, exitCallback);
    }

    public static void pay(Activity activity, PayBean payBean, IPayCallback payCallback) {
        PayHttpManager.getInstance().pay(activity, payBean, payCallback);
    }

    public static void payForQrCodeList(Activity activity, List<PayBean> payBeanList, IPayQrcodeCallback callback) {
        PayHttpManager.getInstance().payQrcodeList(activity, payBeanList, callback);
    }

    /**
     * Passes the flag straight through; this class keeps no QR-code state of its own.
     */
    public static void cancelQrcode(boolean cancel) {
        PayHttpManager.getInstance().cancelQrcode(cancel);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Relays all four arguments unchanged, so the manager sees the host activity's own result
        // data.
        PayHttpManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void destroy(Application application) {
        PayHttpManager.getInstance().destroy(application);
    }

    /**
     * Delegates to prepareChannel with the given channel string.
     */
    public static void showSubscription(Activity activity, String channel) {
        PayHttpManager.getInstance().prepareChannel(activity, channel);
    }

    /**
     * Same as the six-argument overload with shouldLogin and isUserDefinedAPI both false.
     */
    public static void initHuawei(Activity activity, List<String> subProductIdList, List<String> onceProductIdList, ISuccessCallback successCallback) {
        PayHttpManager.getInstance().queryOwnedProducts(activity, subProductIdList, onceProductIdList, successCallback, false, false);
    }

    public static void initHuawei(Activity activity, List<String> subProductIdList, List<String> onceProductIdList, ISuccessCallback successCallback, boolean shouldLogin, boolean isUserDefinedAPI) {
        PayHttpManager.getInstance().queryOwnedProducts(activity, subProductIdList, onceProductIdList, successCallback, shouldLogin, isUserDefinedAPI);
    }

    /**
     * The callback receives a map keyed by product id, built by queryProductInfo for the given
     * price type.
     */
    public static void obtainProductInfo(Activity activity, PriceType priceType, List<String> productIdList, ISuccessCallback<Map<String, ProductInfoForHuawei>> successCallback) {
        PayHttpManager.getInstance().queryProductInfo(activity, priceType, productIdList, successCallback);
    }

    /**
     * Delegates to queryPurchaseStatus; the result arrives as a map from product id to Boolean.
     */
    public static void obtainOwnedPurchasesWithSubscription(Activity activity, List<String> productIdList, ISuccessCallback<Map<String, Boolean>> successCallback) {
        PayHttpManager.getInstance().queryPurchaseStatus(activity, productIdList, successCallback);
    }

    /**
     * Takes two callbacks: payCallback for the payment path and successCallback for a Boolean
     * outcome, both handed to checkProductPurchase.
     */
    public static void restorePayInHuawei(Activity activity, String productId, PriceType priceType, IPayCallback payCallback, ISuccessCallback<Boolean> successCallback) {
        PayHttpManager.getInstance().checkProductPurchase(activity, productId, priceType, payCallback, successCallback);
    }

    @Deprecated
    public static void restorePayWithHistoryInHuawei(Activity activity, ISuccessCallback<Boolean> callback) {
        PayHttpManager.getInstance().queryCapability(activity, callback);
    }

    public static void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        // The PayType argument is passed through, so the manager picks the restore path for that
        // type.
        PayHttpManager.getInstance().restorePurchase(activity, payType, callback);
    }
}
