/*
 * Connects the app's payment layer to a Huawei in-app purchase manager and checks each purchase
 * against the app's own order server through BasePayChannel. The manager class is named in the
 * app's manifest meta-data. It is created by reflection and cached in a static field.
 * purchaseProduct packs the app's order ids into a JSON payload and starts a buy. BuyCallback
 * passes non-consumable results to handlePurchaseSuccess, which asks the server whether the order
 * is paid. If it is not, it runs a delivery retry chain and then a confirmation retry chain. These
 * chains share static retry counters. initPayManager waits for the manager to report readiness and
 * then calls queryPurchases, which queries owned purchases and registers a token listener.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.IHuaweiBuyResultCallback;
import com.ralbetec.jalnoren.pay.IHuaweiOwnedPurchasesWithConsumableCallback;
import com.ralbetec.jalnoren.pay.IHuaweiPayManager;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.channel.BasePayChannel;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.ISuccessCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;
import com.ralbetec.jalnoren.pay.internal.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method first offers its arguments to PatchProxy.proxy, the Robust hot-fix hook. When the
 * returned result has isSupported set, a patch has handled the call: its result is returned and
 * the body below is skipped. The anonymous and nested classes follow the same pattern.
 */
public class HuaweiPayHelper {
    /**
     * Read from a system property by loadDisableRestoreFlag. When true, queryPurchases skips every
     * owned-purchase query but still registers the token listener.
     */
    private static boolean disableRestore = false;
    /**
     * Robust patch slot checked by the static methods. Each nested or anonymous class has its own
     * slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest token list from the listener registered in registerPurchaseTokenListener2.
     * Each delivery replaces the previous list.
     */
    private static List<String> purchaseTokens = null;

    /**
     * Counts unpaid answers in the repeatePayConfirm chain and is shared by every such chain.
     * handlePurchaseSuccess resets it to 0 before starting a chain, and the chain stops once it
     * reaches 3.
     */
    private static int confirmTimes = 0;

    /**
     * Counts failed server deliveries and is shared by repeateDeliverProduct and
     * repeateDeliverProducts. QueryTokensCallback and handlePurchaseSuccess reset it to 0 before
     * starting a chain. ConsumableCallback.deliverProduct starts its chain from the current value.
     */
    private static int deliverTimes = 0;

    static {
        // Reads the flag once when the class loads. queryPurchases reads it again, so a property
        // changed later in the process is still picked up there.
        loadDisableRestoreFlag();
    }

    /**
     * Cached manager created lazily by getPayManager and reused for every activity. It stays null
     * until one creation succeeds.
     */
    private static IHuaweiPayManager payManager = null;

    /**
     * Set by restorePay2 and cleared by purchaseProduct. While set, queryConsumablePurchases
     * reuses it, so the restore caller's result callback receives the outcome of the next
     * consumable query.
     */
    private static IHuaweiOwnedPurchasesWithConsumableCallback consumableCallback = null;

    /**
     * Synchronized so that concurrent first calls cannot build two managers. A failed lookup
     * returns null and leaves the field null, so the next call tries again. A cached manager is
     * always rebound to the activity passed in, so the most recent caller's activity is the one it
     * uses.
     */
    private static synchronized IHuaweiPayManager getPayManager(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "a(Activity)", new Class[]{Activity.class}, IHuaweiPayManager.class);
        if (result.isSupported) {
            return (IHuaweiPayManager) result.result;
        }
        if (payManager == null) {
            // The meta-data value is a fully qualified class name. An empty or absent value means
            // Huawei payment is not configured for this build.
            String payChannelName = getSpecialPayChannel(activity, PayType.HUAWEI);
            if (TextUtils.isEmpty(payChannelName)) {
                LogUtil.e(PayType.HUAWEI.name() + " no support");
                return null;
            }
            payManager = createPayManager(payChannelName, activity);
            if (payManager == null) {
                LogUtil.e(PayType.HUAWEI.name() + " no support");
                return null;
            }
        }
        payManager.setActivity(activity);
        return payManager;
    }

    /**
     * Builds the manager by reflection. The named class must implement IHuaweiPayManager and
     * declare its own getInstance(Activity). Any failure, including a missing class, a
     * ClassCastException from asSubclass, a missing method or an exception inside getInstance, is
     * swallowed and gives null.
     */
    private static IHuaweiPayManager createPayManager(String clsName, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clsName, activity}, null, changeQuickRedirect, true, "a(String,Activity)", new Class[]{String.class, Activity.class}, IHuaweiPayManager.class);
        if (result.isSupported) {
            return (IHuaweiPayManager) result.result;
        }
        try {
            // getDeclaredMethod finds only a method declared on this exact class, so a getInstance
            // inherited from a superclass is not found.
            Method method = Class.forName(clsName).asSubclass(IHuaweiPayManager.class).getDeclaredMethod("getInstance", new Class[]{Activity.class});
            // Lets a non-public getInstance be invoked.
            method.setAccessible(true);
            // The null receiver means getInstance must be static. A non-static one throws and
            // leads to the null return.
            Object obj = method.invoke(null, new Object[]{activity});
            return (IHuaweiPayManager) obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up the meta-data key JALNOREN_SPECIAL_PAY_<enum name>, for example
     * JALNOREN_SPECIAL_PAY_HUAWEI. The flag 128 is PackageManager.GET_META_DATA, without which
     * metaData is not filled in.
     */
    private static String getSpecialPayChannel(Context context, PayType payType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, payType}, null, changeQuickRedirect, true, "a(Context,PayType)", new Class[]{Context.class, PayType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // metaData is null when the application declares no meta-data at all. Bundle.getString
            // also gives null when the key is absent or its value is not a string.
            return applicationInfo.metaData == null ? null : applicationInfo.metaData.getString("JALNOREN_SPECIAL_PAY_" + payType.name());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads an Android system property by running the getprop command and taking the first line of
     * its output. Returns null if starting the process or reading fails with an IOException.
     * Returns whatever readLine gives, which is null if the output is empty.
     */
    public static String getSystemProperty(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "a(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader is = null;
        String value;
        try {
            // The property name is appended to the command text as given, so a key containing
            // spaces becomes extra command arguments.
            Process process = Runtime.getRuntime().exec("getprop " + key);
            is = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line is read, which is enough for getprop's single-line value.
            value = is.readLine();
            is.close();
        } catch (IOException e) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        // On the success path the reader has already been closed inside the try. This close runs
        // again and only logs any IOException.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Sets disableRestore from the property. Only the exact value "1" turns it on; null, empty or
     * any other value turns it off. The value is logged at error level on every call, so it
     * appears even in filtered logs.
     */
    public static void loadDisableRestoreFlag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String sysstem = getSystemProperty("debug.babybuspaydisablerestore");
        Log.e("AppPay", "debug.babybuspaydisablerestore " + sysstem);
        disableRestore = "1".equals(sysstem);
    }

    /**
     * Forwards the host activity's result to the manager so it can finish a flow it launched. Uses
     * getPayManager, so the manager is rebound to this activity first.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, null, changeQuickRedirect, true, "a(Activity,int,int,Intent)", new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the product query straight to the manager. The callback receives the manager's map
     * from product id to product info.
     */
    public static void queryProductInfo(Activity activity, PriceType type, List<String> productIdList, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, type, productIdList, callback}, null, changeQuickRedirect, true, "a(Activity,PriceType,List,ISuccessCallback)", new Class[]{Activity.class, PriceType.class, List.class, ISuccessCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).obtainProductInfo(type, productIdList, callback);
    }

    /**
     * Asks the manager for owned consumable purchases. The manager drives the check and delivery
     * steps through the callback's isDelivered and deliverProduct methods.
     */
    private static void queryConsumablePurchases(Activity activity, BasePayChannel orderService) {
        if (PatchProxy.proxy(new Object[]{activity, orderService}, null, changeQuickRedirect, true, "a(Activity,a)", new Class[]{Activity.class, BasePayChannel.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable");
        // Reads the shared field once, so a concurrent change cannot swap the callback between the
        // null check and the call.
        IHuaweiOwnedPurchasesWithConsumableCallback tmpConsumableCallback = consumableCallback;
        if (tmpConsumableCallback == null) {
            // A fresh callback has no result callback, so its outcome is only logged, but delivery
            // still runs through its methods.
            tmpConsumableCallback = new ConsumableCallback(activity, null, orderService);
        }
        getPayManager(activity).obtainOwnedPurchasesWithConsumable(tmpConsumableCallback);
    }

    /**
     * Older restore path. The manager loads the purchase history and hands the token list to
     * QueryTokensCallback, which asks the server to deliver all entries in one batch.
     */
    @Deprecated
    public static void restoreConsumablePay(Activity activity, ISuccessCallback<Boolean> callback, BasePayChannel orderService) {
        if (PatchProxy.proxy(new Object[]{activity, callback, orderService}, null, changeQuickRedirect, true, "a(Activity,ISuccessCallback,a)", new Class[]{Activity.class, ISuccessCallback.class, BasePayChannel.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).restoreConsumablePayWithHistory(activity, new QueryTokensCallback(activity, callback, orderService));
    }

    /**
     * Adapts the manager's token-list callback to a yes/no result for the caller. onSuccess
     * forwards to onTokensLoaded, and onFail passes the exception through.
     */
    static class QueryTokensCallback implements ISuccessCallback<List<String>> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Activity activity;

        private ISuccessCallback<Boolean> callback;

        private BasePayChannel orderService;

        public QueryTokensCallback(Activity activity, ISuccessCallback<Boolean> callback, BasePayChannel orderService) {
            this.activity = activity;
            this.callback = callback;
            this.orderService = orderService;
        }

        public void onTokensLoaded(List<String> purchaseTokens) {
            if (PatchProxy.proxy(new Object[]{purchaseTokens}, this, changeQuickRedirect, false, "a(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no tokens there is nothing to deliver, so the caller gets false and no server
            // call is made. This also keeps deliverProducts from receiving an empty list.
            if (purchaseTokens == null || purchaseTokens.isEmpty()) {
                ISuccessCallback<Boolean> tmpCallback = this.callback;
                if (tmpCallback != null) {
                    tmpCallback.onSuccess(false);
                }
                return;
            }
            // Resets the shared counter so this batch gets its full three attempts.
            HuaweiPayHelper.deliverTimes = 0;

            // A delay of 0 still posts the first attempt to the UI thread instead of running it
            // inline.
            HuaweiPayHelper.repeateDeliverProducts(this.activity, purchaseTokens, this.orderService, new IResultCallback<Boolean>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResult(Boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (QueryTokensCallback.this.callback != null) {
                        // Both branches forward the same boolean. A null result would fail when
                        // unboxed here.
                        if (isSuccess) {
                            QueryTokensCallback.this.callback.onSuccess(true);
                        } else {
                            QueryTokensCallback.this.callback.onSuccess(false);
                        }
                    }
                }
            }, 0);
        }

        /**
         * A failure to load the tokens goes to the caller unchanged. Nothing is delivered.
         */
        public void onFail(Exception ex) {
            if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                this.callback.onFail(ex);
            }
        }

        public void onSuccess(List<String> t) {
            onTokensLoaded(t);
        }
    }

    /**
     * Asks the manager to show the subscription screen for the given product.
     */
    public static void openSubscription(Activity activity, String productId) {
        if (PatchProxy.proxy(new Object[]{activity, productId}, null, changeQuickRedirect, true, "a(Activity,String)", new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).showSubscription(productId);
    }

    /**
     * Restores purchases for one product. The ConsumableCallback is stored in the static field
     * before the call, so queryConsumablePurchases can reuse it and report to resultCallback.
     * Purchase results go through BuyCallback, just as a normal buy does.
     */
    public static void restorePay2(Activity activity, String productId, PriceType priceType, IPayCallback callback, ISuccessCallback<Boolean> resultCallback, BasePayChannel orderService) {
        if (PatchProxy.proxy(new Object[]{activity, productId, priceType, callback, resultCallback, orderService}, null, changeQuickRedirect, true, "a(Activity,String,PriceType,IPayCallback,ISuccessCallback,a)", new Class[]{Activity.class, String.class, PriceType.class, IPayCallback.class, ISuccessCallback.class, BasePayChannel.class}, Void.TYPE).isSupported) {
            return;
        }
        consumableCallback = new ConsumableCallback(activity, resultCallback, orderService);
        getPayManager(activity).restorePay(productId, priceType, new BuyCallback(activity, priceType, callback, orderService), consumableCallback);
    }

    /**
     * Starts a purchase. The JSON payload carries the app's order id and confirm-order id.
     * confirmPayment, deliverSingleProduct and deliverProducts later read these keys back from a
     * developerPayload field, so the key spellings must stay in step with those readers.
     */
    public static void purchaseProduct(Activity activity, String selfOrderId, String comfirmOrderId, String productId, PriceType priceType, IPayCallback callback, BasePayChannel orderService) {
        if (PatchProxy.proxy(new Object[]{activity, selfOrderId, comfirmOrderId, productId, priceType, callback, orderService}, null, changeQuickRedirect, true, "a(Activity,String,String,String,PriceType,IPayCallback,a)", new Class[]{Activity.class, String.class, String.class, String.class, PriceType.class, IPayCallback.class, BasePayChannel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records the order id through the logging utility before the purchase starts.
        LogUtil.writeOrderId(selfOrderId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("selfOrderId", selfOrderId);
            jsonObject.put("selfComfirmOrderId", comfirmOrderId);
            // Reads the debug flag from the shared HTTP configuration at purchase time, so a later
            // change affects only later purchases.
            jsonObject.put("debug", PayHttpManager.getInstance().getHttpConfig().isDebug());
            jsonObject.put("provider_code", "HuaweiInApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Detaches any restore callback so that a later consumable query does not report to a
        // restore caller that has finished.
        consumableCallback = null;
        getPayManager(activity).buy(priceType, productId, jsonObject.toString(), new BuyCallback(activity, priceType, callback, orderService));
    }

    /**
     * Sets the verification key and waits for the manager to report readiness. Only on success
     * does it continue to queryPurchases, with stringList as the non-consumable ids and
     * productIdList as the subscription ids. If readiness fails, only the callback is told and no
     * purchases are queried.
     */
    public static void initPayManager(Activity activity, String publicKey, List<String> stringList, List<String> productIdList, ISuccessCallback callback, BasePayChannel orderService, boolean isMust, boolean disableQueryPurchases) {
        if (PatchProxy.proxy(new Object[]{activity, publicKey, stringList, productIdList, callback, orderService, new Byte(isMust ? (byte) 1 : (byte) 0), new Byte(disableQueryPurchases ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(Activity,String,List,List,ISuccessCallback,a,boolean,boolean)", new Class[]{Activity.class, String.class, List.class, List.class, ISuccessCallback.class, BasePayChannel.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("HuaweiPayHttpHelper, init");
        // The key must be set before queryIsReady, because both calls go to the same cached
        // manager.
        getPayManager(activity).setPublicKey(publicKey);
        Utils.printStackTrace();
        getPayManager(activity).queryIsReady(isMust, new ISuccessCallback<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Boolean t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller hears the readiness result before the purchase queries start. The
                // boolean is forwarded as is, even when it is false.
                if (callback != null) {
                    callback.onSuccess(t);
                }
                LogUtil.i("queryIsReady result  " + t);
                // Runs even when t is false. queryPurchases then applies its own disable flags.
                HuaweiPayHelper.queryPurchases(activity, stringList, productIdList, orderService, disableQueryPurchases);
            }

            public void onFail(Exception ex) {
                if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to an empty message when no exception object is supplied.
                String message = "";
                if (ex != null) {
                    message = ex.getMessage();
                }
                LogUtil.i("queryIsReady onFail, " + message);
                if (callback != null) {
                    callback.onFail(ex);
                }
            }
        });
    }

    /**
     * Checks which non-consumables the user owns. The result is only logged and is not passed to
     * any caller.
     */
    private static void queryNonConsumablePurchases(Activity activity, List<String> productIdList) {
        if (PatchProxy.proxy(new Object[]{activity, productIdList}, null, changeQuickRedirect, true, "a(Activity,List)", new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithNotConsumable" + ", productIdList:" + Utils.objectToString(productIdList));
        getPayManager(activity).obtainOwnedPurchasesWithNotConsumable(productIdList, new ISuccessCallback<Map<String, Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Map<String, Boolean> ownedPurchases) {
                if (PatchProxy.proxy(new Object[]{ownedPurchases}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (String nonConsumableProductId : productIdList) {
                    // A product counts as owned only if its id is a key in the map and the value
                    // is true. Missing ids and false values are skipped.
                    if (ownedPurchases.containsKey(nonConsumableProductId) && ((Boolean) ownedPurchases.get(nonConsumableProductId)).booleanValue()) {
                        LogUtil.i("obtainOwnedPurchases, type=" + PriceType.NONCONSUMABLE + ", onSuccess " + nonConsumableProductId);
                    }
                }
            }

            public void onFail(Exception ex) {
                if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("obtainOwnedPurchases, type=" + PriceType.NONCONSUMABLE + ", " + ex.getMessage());
            }
        });
    }

    /**
     * Looks up owned subscriptions. A failure is turned into an empty map, so callers see "nothing
     * owned" instead of an error. queryPurchases passes a null callback, so there the result is
     * discarded.
     */
    public static void querySubscriptionPurchases(Activity activity, List<String> productIdList, IResultCallback<Map<String, Boolean>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, productIdList, callback}, null, changeQuickRedirect, true, "a(Activity,List,IResultCallback)", new Class[]{Activity.class, List.class, IResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).obtainOwnedPurchasesWithSubscription(productIdList, new ISuccessCallback<Map<String, Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Map<String, Boolean> ownedPurchases) {
                if (PatchProxy.proxy(new Object[]{ownedPurchases}, this, changeQuickRedirect, false, "a(Map)", new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(ownedPurchases);
                }
            }

            public void onFail(Exception ex) {
                if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(new HashMap<>());
                }
            }
        });
    }

    /**
     * Variant that passes the manager's success and failure straight to the caller, with no
     * mapping.
     */
    public static void querySubscriptionPurchasesAsync(Activity activity, List<String> productIdList, ISuccessCallback<Map<String, Boolean>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, productIdList, callback}, null, changeQuickRedirect, true, "a(Activity,List,ISuccessCallback)", new Class[]{Activity.class, List.class, ISuccessCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).obtainOwnedPurchasesWithSubscription(productIdList, callback);
    }

    /**
     * Reloads the disable flag, then runs the owned-purchase queries unless the system property or
     * the caller disables them. The consumable query always runs when enabled. The non-consumable
     * and subscription queries run only for non-null, non-empty lists. The token listener is
     * registered in every case.
     */
    public static void queryPurchases(Activity activity, List<String> nonConsumableProductIdList, List<String> productIdList, BasePayChannel orderService, boolean disableQueryPurchases) {
        if (PatchProxy.proxy(new Object[]{activity, nonConsumableProductIdList, productIdList, orderService, new Byte(disableQueryPurchases ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a(Activity,List,List,a,boolean)", new Class[]{Activity.class, List.class, List.class, BasePayChannel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("HuaweiPayHttpHelper queryPurchases" + " disableQueryPurchases:" + disableQueryPurchases);
        loadDisableRestoreFlag();
        // Either disable source is enough to skip all three queries.
        if (!disableRestore && !disableQueryPurchases) {
            queryConsumablePurchases(activity, orderService);
            if (nonConsumableProductIdList != null && !nonConsumableProductIdList.isEmpty()) {
                queryNonConsumablePurchases(activity, nonConsumableProductIdList);
            }
            if (productIdList != null && !productIdList.isEmpty()) {
                querySubscriptionPurchases(activity, productIdList, null);
            }
        }
        // Runs on each call, so each call registers another listener with the manager.
        registerPurchaseTokenListener2(activity);
    }

    /**
     * Registers a listener that stores every token list the manager reports into the static
     * purchaseTokens field.
     */
    @Deprecated
    private static void registerPurchaseTokenListener2(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "b(Activity)", new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        getPayManager(activity).registerPurchaseTokenListener(new IResultCallback<List<String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(List<String> t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "a(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                HuaweiPayHelper.purchaseTokens = t;
            }
        });
    }

    /**
     * Maps known purchase result codes to fixed Chinese messages for the caller. Any code not
     * listed gets the generic unknown-error message. BuyCallback.onFail uses it.
     */
    private static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 60000:
                return "用户取消支付";
            case 60001:
                return "参数错误，包括无参";
            case 60005:
                return "网络连接异常";
            case 60020:
                return "VR APK未安装错误码";
            case 60050:
                return "未登录华为帐号";
            case 60051:
                return "由于已经拥有该商品，购买失败";
            case 60052:
                return "由于未拥有该商品，消耗失败";
            case 60053:
                return "商品已经消耗，不能再次消耗";
            case 60054:
                return "用户帐号帐号服务地暂不支持IAP";
            case 60055:
                return "用户未同意支付协议";
            default:
                return "未知错误";
        }
    }

    /**
     * One step of the confirmation chain. After delayTime ms it asks the server on the UI thread.
     * If the order is paid, onSuccess is called. If it is unpaid, confirmTimes is increased and
     * the step is retried after 1000 ms until the count reaches 3. Example: handlePurchaseSuccess
     * starts at 3000 ms with the count at 0. Attempts run at about 3 s, 4 s and 5 s, and the third
     * unpaid answer ends the chain with a failure.
     */
    private static void repeatePayConfirm(Activity activity, String inAppPurchaseDataStr, BasePayChannel orderService, IPayCallback callback, long delayTime) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, callback, new Long(delayTime)}, null, changeQuickRedirect, true, "b(Activity,String,a,IPayCallback,long)", new Class[]{Activity.class, String.class, BasePayChannel.class, IPayCallback.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("repeatePayConfirm inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",delay:" + delayTime);
        ThreadHelper.postUiThread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("repeatePayConfirm isDeliveredInServer:" + inAppPurchaseDataStr);

                HuaweiPayHelper.confirmPayment(activity, inAppPurchaseDataStr, orderService, new PayCallback<Boolean>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess(Boolean isPaid) {
                        if (PatchProxy.proxy(new Object[]{isPaid}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isPaid.booleanValue()) {
                            LogUtil.i("payConfirm result:" + isPaid);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            // The counter is static and shared, so overlapping chains advance the
                            // same count.
                            HuaweiPayHelper.confirmTimes++;
                            if (HuaweiPayHelper.confirmTimes < 3) {
                                LogUtil.i("payConfirm fail, mConfirmTimes:" + HuaweiPayHelper.confirmTimes);
                                HuaweiPayHelper.repeatePayConfirm(activity, inAppPurchaseDataStr, orderService, callback, 1000);
                            } else {
                                LogUtil.i("payConfirm onServerFail, mConfirmTimes:" + HuaweiPayHelper.confirmTimes);
                                if (callback != null) {
                                    // The caller gets both the generic failure with code 2 and the
                                    // server-specific failure callback.
                                    callback.onFail(2, "订单确认失败");
                                    callback.onServerFail("订单确认失败");
                                }
                            }
                        }
                    }

                    // A server error ends the chain at once, without a retry, and reports through
                    // both failure callbacks.
                    public void onFail(String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFail(2, errorMsg);
                            callback.onServerFail(errorMsg);
                        }
                    }
                });
            }
        }, delayTime);
    }

    /**
     * Asks the server whether the order behind a purchase is paid. The purchase data is JSON whose
     * developerPayload field is itself a JSON string holding the order ids written by
     * purchaseProduct. A missing id key yields an empty string from optString. If either JSON
     * level fails to parse, or any other exception is thrown, the callback gets a fixed
     * parse-failure message.
     */
    private static void confirmPayment(Activity activity, String inAppPurchaseDataStr, BasePayChannel orderService, PayCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, callback}, null, changeQuickRedirect, true, "b(Activity,String,a,c)", new Class[]{Activity.class, String.class, BasePayChannel.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(inAppPurchaseDataStr);
            String selfOrderId = jsonObject.optString("developerPayload");
            // This is a second parse, because developerPayload holds JSON text rather than a
            // nested object.
            JSONObject jsonObject1 = new JSONObject(selfOrderId);
            orderService.queryOrderPaid(activity, jsonObject1.optString("selfOrderId"), jsonObject1.optString("selfComfirmOrderId"), callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail("程序错误，请联系客服。错误信息：支付数据解析失败");
            }
            LogUtil.i("isDelivered developerPayload parse fail, inAppPurchaseDataStr:" + e.getMessage());
        }
    }

    /**
     * Asks the server to deliver one purchase. The raw purchase data is wrapped in a one-element
     * list for queryOrderPaidWithChannels. Every failure, whether parsing or a server error, is
     * reported as false rather than an error. The retry chain therefore treats errors the same way
     * it treats an undelivered order.
     */
    private static void deliverSingleProduct(Activity activity, String inAppPurchaseDataStr, BasePayChannel orderService, IResultCallback<Boolean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, resultCallback}, null, changeQuickRedirect, true, "b(Activity,String,a,IResultCallback)", new Class[]{Activity.class, String.class, BasePayChannel.class, IResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(inAppPurchaseDataStr);
            String selfOrderId = jsonObject.optString("developerPayload");
            JSONObject jsonObject1 = new JSONObject(selfOrderId);
            String orderId = jsonObject1.optString("selfOrderId");
            String comfirmOrderId = jsonObject1.optString("selfComfirmOrderId");
            List<String> list = new ArrayList<>();
            list.add(inAppPurchaseDataStr);
            orderService.queryOrderPaidWithChannels(activity, orderId, comfirmOrderId, list, new PayCallback<Boolean>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Boolean isPaid) {
                    if (PatchProxy.proxy(new Object[]{isPaid}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(isPaid);
                    }
                }

                public void onFail(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(Boolean.valueOf(false));
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onResult(Boolean.valueOf(false));
            }
            e.printStackTrace();
            LogUtil.i("deliverProduct developerPayload parse fail, inAppPurchaseDataStr:" + inAppPurchaseDataStr);
        }
    }

    /**
     * One step of the single-purchase delivery chain. After delayTime ms it tries delivery on the
     * UI thread and retries every 2000 ms while deliverTimes stays below 3. Example: the count
     * starts at 0 with delay 0. Attempts run at 0 s, 2 s and 4 s, and the third failure sets the
     * count to 3 and reports false.
     */
    private static void repeateDeliverProduct(Activity activity, String inAppPurchaseDataStr, BasePayChannel orderService, IResultCallback<Boolean> callback, int delayTime) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, callback, new Integer(delayTime)}, null, changeQuickRedirect, true, "b(Activity,String,a,IResultCallback,int)", new Class[]{Activity.class, String.class, BasePayChannel.class, IResultCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("repeateDeliverProductInServer inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",delay:" + delayTime);
        ThreadHelper.postUiThread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("repeateDeliverProductInServer deliverProductInServer:" + inAppPurchaseDataStr);
                HuaweiPayHelper.deliverSingleProduct(activity, inAppPurchaseDataStr, orderService, new IResultCallback<Boolean>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResult(Boolean success) {
                        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The first success ends the chain. Later attempts do not run.
                        if (success.booleanValue()) {
                            LogUtil.i("deliverProductInServer onResult true, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                            if (callback == null) {
                                return;
                            }
                            callback.onResult(true);
                        } else {
                            HuaweiPayHelper.deliverTimes++;
                            if (HuaweiPayHelper.deliverTimes < 3) {
                                LogUtil.i("deliverProductInServer fail, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                                HuaweiPayHelper.repeateDeliverProduct(activity, inAppPurchaseDataStr, orderService, callback, 2000);
                                return;
                            }
                            LogUtil.i("deliverProductInServer onResult false, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                            if (callback == null) {
                                return;
                            }
                            callback.onResult(false);
                        }
                    }
                });
            }
        }, (long) delayTime);
    }

    /**
     * Callback the manager uses while it walks owned consumable purchases. isDelivered and
     * deliverProduct send each purchase to the server. onSuccess, onNoConsumable and onFail report
     * the overall outcome. Each of these three clears resultCallback after using it, so the caller
     * hears at most one outcome from each instance.
     */
    static class ConsumableCallback implements IHuaweiOwnedPurchasesWithConsumableCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Activity activity;

        private BasePayChannel orderService;

        private ISuccessCallback<Boolean> resultCallback;

        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onSuccess()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable onSuccess");
            if (this.resultCallback != null) {
                this.resultCallback.onSuccess(true);
                // Cleared so that a later outcome event on the same instance does not notify the
                // caller again.
                this.resultCallback = null;
            }
        }

        public void onNoConsumable() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onNoConsumable()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable onNoConsumable");
            if (this.resultCallback != null) {
                // No consumables to restore counts as a non-error result of false.
                this.resultCallback.onSuccess(false);
                this.resultCallback = null;
            }
        }

        public void onFail(Exception ex) {
            if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, "onFail(Exception)", new Class[]{Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            String message = "";
            if (ex != null) {
                message = ex.getMessage();
            }
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable, type=" + PriceType.CONSUMABLE + ", " + message);
            if (this.resultCallback != null) {
                this.resultCallback.onFail(ex);
                this.resultCallback = null;
            }
        }

        /**
         * Tells the manager whether the server already treats this purchase as paid. Server errors
         * and parse failures both answer false. purchaseToken is only logged.
         */
        public void isDelivered(String purchaseToken, String inAppPurchaseDataStr, IResultCallback<Boolean> resultCallback) {
            if (PatchProxy.proxy(new Object[]{purchaseToken, inAppPurchaseDataStr, resultCallback}, this, changeQuickRedirect, false, "isDelivered(String,String,IResultCallback)", new Class[]{String.class, String.class, IResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDelivered purchaseToken:" + purchaseToken + ",inAppPurchaseDataStr:" + inAppPurchaseDataStr);
            HuaweiPayHelper.confirmPayment(this.activity, inAppPurchaseDataStr, this.orderService, new PayCallback<Boolean>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Boolean isPaid) {
                    if (PatchProxy.proxy(new Object[]{isPaid}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDeliveredInServer success:" + isPaid);
                    if (resultCallback != null) {
                        resultCallback.onResult(isPaid);
                    }
                }

                public void onFail(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDeliveredInServer fail:" + errorMsg);
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }
            });
        }

        /**
         * Starts the delivery retry chain at once with no delay. productId and purchaseToken are
         * only logged; delivery uses the purchase data alone. deliverTimes is not reset here, so
         * the number of retries left depends on earlier chains.
         */
        public void deliverProduct(String productId, String purchaseToken, String inAppPurchaseDataStr, IResultCallback<Boolean> callback) {
            if (PatchProxy.proxy(new Object[]{productId, purchaseToken, inAppPurchaseDataStr, callback}, this, changeQuickRedirect, false, "deliverProduct(String,String,String,IResultCallback)", new Class[]{String.class, String.class, String.class, IResultCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable deliverProduct purchaseToken:" + purchaseToken + ",inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",productId:" + productId);
            HuaweiPayHelper.repeateDeliverProduct(this.activity, inAppPurchaseDataStr, this.orderService, callback, 0);
        }

        public ConsumableCallback(Activity activity, ISuccessCallback<Boolean> resultCallback, BasePayChannel orderService) {
            this.activity = activity;
            this.orderService = orderService;
            this.resultCallback = resultCallback;
        }
    }

    /**
     * Turns the manager's buy events into IPayCallback calls. For consumables, success is reported
     * at once without a server check in this class. For every other price type, success goes
     * through handlePurchaseSuccess, which checks with the server.
     */
    static class BuyCallback implements IHuaweiBuyResultCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Activity activity;

        private IPayCallback payCallback;

        private BasePayChannel orderService;

        private PriceType priceType;

        public BuyCallback(Activity activity, PriceType priceType, IPayCallback payCallback, BasePayChannel orderService) {
            this.activity = activity;
            this.priceType = priceType;
            this.payCallback = payCallback;
            this.orderService = orderService;
        }

        public void onSuccess(String inAppPurchaseDataStr) {
            if (PatchProxy.proxy(new Object[]{inAppPurchaseDataStr}, this, changeQuickRedirect, false, "onSuccess(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("BuyResultCallback buy onSuccess inAppPurchaseDataStr:" + inAppPurchaseDataStr + " priceType:" + this.priceType);
            // Consumables are not confirmed here. Their delivery runs through the owned-consumable
            // path in ConsumableCallback.
            if (this.priceType == PriceType.CONSUMABLE) {
                if (this.payCallback != null) {
                    this.payCallback.onSuccess();
                }
            } else {
                HuaweiPayHelper.handlePurchaseSuccess(inAppPurchaseDataStr, this.orderService, this.activity, this.payCallback);
            }
        }

        public void onProductOwned() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onProductOwned()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("BuyResultCallback buy, onProductOwned");
            if (this.payCallback != null) {
                // Reports the already-owned case with the same code and text that getErrorMessage
                // uses for that code.
                this.payCallback.onFail(60051, "由于已经拥有该商品，购买失败");
            }
        }

        public void onFail(int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "onFail(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("BuyResultCallback buy, onFail :" + errorCode);
            if (this.payCallback != null) {
                // The raw code is passed through, with its message looked up in getErrorMessage.
                this.payCallback.onFail(errorCode, HuaweiPayHelper.getErrorMessage(errorCode));
            }
        }

        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.i("BuyResultCallback buy, onCancel");
            if (this.payCallback != null) {
                this.payCallback.onCancel();
            }
        }
    }

    /**
     * Batch version of the delivery chain. It uses the same shared deliverTimes counter, the same
     * 2000 ms spacing and the same limit of three failures as repeateDeliverProduct. The whole
     * list is sent again on each attempt.
     */
    private static void repeateDeliverProducts(Activity activity, List<String> inAppPurchaseDataStr, BasePayChannel orderService, IResultCallback<Boolean> callback, int delayTime) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, callback, new Integer(delayTime)}, null, changeQuickRedirect, true, "b(Activity,List,a,IResultCallback,int)", new Class[]{Activity.class, List.class, BasePayChannel.class, IResultCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("repeateDeliverProductInServer inAppPurchaseDataStr:" + Utils.objectToString(inAppPurchaseDataStr) + ",delay:" + delayTime);
        ThreadHelper.postUiThread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("repeateDeliverProductInServer deliverProductInServer:" + Utils.objectToString(inAppPurchaseDataStr));
                HuaweiPayHelper.deliverProducts(activity, inAppPurchaseDataStr, orderService, new IResultCallback<Boolean>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResult(Boolean success) {
                        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (success.booleanValue()) {
                            LogUtil.i("deliverProductInServer onResult true, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                            if (callback == null) {
                                return;
                            }
                            callback.onResult(true);
                        } else {
                            HuaweiPayHelper.deliverTimes++;
                            if (HuaweiPayHelper.deliverTimes < 3) {
                                LogUtil.i("deliverProductInServer fail, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                                HuaweiPayHelper.repeateDeliverProducts(activity, inAppPurchaseDataStr, orderService, callback, 2000);
                                return;
                            }
                            LogUtil.i("deliverProductInServer onResult false, mHuaweiDeliverTimes:" + HuaweiPayHelper.deliverTimes);
                            if (callback == null) {
                                return;
                            }
                            callback.onResult(false);
                        }
                    }
                });
            }
        }, (long) delayTime);
    }

    /**
     * Asks the server to deliver a list of purchases in one call. The order ids come from the
     * developerPayload of the newest purchase, and the full list is sent along with them. Any
     * exception, including an empty list at get(0) or an unreadable payload, is reported as false.
     */
    private static void deliverProducts(Activity activity, List<String> inAppPurchaseDataStr, BasePayChannel orderService, IResultCallback<Boolean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, inAppPurchaseDataStr, orderService, resultCallback}, null, changeQuickRedirect, true, "b(Activity,List,a,IResultCallback)", new Class[]{Activity.class, List.class, BasePayChannel.class, IResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // newest purchase first
            Collections.sort(inAppPurchaseDataStr, new Comparator() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public int comparePurchaseTime(String p1Json, String p2Json) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{p1Json, p2Json}, this, changeQuickRedirect, false, "a(String,String)", new Class[]{String.class, String.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    try {
                        JSONObject p1 = new JSONObject(p1Json);
                        JSONObject p2 = new JSONObject(p2Json);
                        // Compares p2 to p1 to sort newest first. Example: times 100 and 200 put
                        // the 200 entry first. A missing purchaseTime reads as 0, so that entry
                        // sorts last.
                        return Long.valueOf(p2.optLong("purchaseTime")).compareTo(Long.valueOf(p1.optLong("purchaseTime")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Entries that cannot be parsed compare as equal, so the sort goes on
                        // instead of failing.
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj, Object obj1) {
                    return comparePurchaseTime((String) obj, (String) obj1);
                }
            });
            // The newest entry after sorting supplies the order ids used for the whole batch.
            String purchaseData = inAppPurchaseDataStr.get(0);
            JSONObject jsonObject = new JSONObject(purchaseData);
            purchaseData = jsonObject.optString("developerPayload");
            JSONObject jsonObject1 = new JSONObject(purchaseData);
            orderService.queryOrderPaidWithChannels(activity, jsonObject1.optString("selfOrderId"), jsonObject1.optString("selfComfirmOrderId"), inAppPurchaseDataStr, new PayCallback<Boolean>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Boolean isPaid) {
                    if (PatchProxy.proxy(new Object[]{isPaid}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(isPaid);
                    }
                }

                public void onFail(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(Boolean.valueOf(false));
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallback != null) {
                resultCallback.onResult(Boolean.valueOf(false));
            }
            e.printStackTrace();
            LogUtil.i("deliverProduct developerPayload parse fail, inAppPurchaseDataStr:" + Utils.objectToString(inAppPurchaseDataStr));
        }
    }

    /**
     * Completes a non-consumable purchase. It first asks the server whether the order is paid; if
     * it is, the purchase succeeds at once. If not, it resets deliverTimes and runs the delivery
     * chain. After a successful delivery it resets confirmTimes and, after 3000 ms, runs the
     * confirmation chain. A failed delivery or a server error gives onFail with code 2 only,
     * without onServerFail.
     */
    private static void handlePurchaseSuccess(String inAppPurchaseDataStr, BasePayChannel orderService, Activity activity, IPayCallback callback) {
        if (PatchProxy.proxy(new Object[]{inAppPurchaseDataStr, orderService, activity, callback}, null, changeQuickRedirect, true, "b(String,a,Activity,IPayCallback)", new Class[]{String.class, BasePayChannel.class, Activity.class, IPayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("handleOnSuccess inAppPurchaseDataStr:" + inAppPurchaseDataStr);
        confirmPayment(activity, inAppPurchaseDataStr, orderService, new PayCallback<Boolean>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Boolean success) {
                if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("handleOnSuccess success:" + success);
                if (success.booleanValue()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // Resets the shared counter so this purchase gets all three delivery attempts.
                    HuaweiPayHelper.deliverTimes = 0;
                    HuaweiPayHelper.repeateDeliverProduct(activity, inAppPurchaseDataStr, orderService, new IResultCallback<Boolean>() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onResult(Boolean success) {
                            if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, "a(Boolean)", new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (success.booleanValue()) {
                                // Resets the confirmation count just before its chain starts, so
                                // that chain also gets three attempts.
                                HuaweiPayHelper.confirmTimes = 0;
                                HuaweiPayHelper.repeatePayConfirm(activity, inAppPurchaseDataStr, orderService, callback, 3000);
                            } else if (callback != null) {
                                callback.onFail(2, "订单确认失败");
                            }
                        }
                    }, 0);
                }
            }

            // A server error on the first check ends the flow. Delivery is not attempted.
            public void onFail(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFail(2, errorMsg);
                }
            }
        });
    }
}
