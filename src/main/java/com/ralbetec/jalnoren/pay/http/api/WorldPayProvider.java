/*
 * Fetches payment channels from a pay server, creates orders and turns the server's pay data into
 * per-type parameter maps, then confirms orders, checks delivery and restores purchases. It does
 * all of this through asynchronous Retrofit calls from PayApiClient, with bodies serialized by
 * RequestBodies. getChannels must succeed before requestPayParams, because buildChannelList fills
 * payChannelMap, and requestPayParams fails at once when the map has no entry for the requested
 * type. payChannelMap is the one piece of shared state and is keyed by resolved PayType. Request
 * fields come from the inherited payHttpConfig, which requestPayParams also updates with an
 * account id, and results reach callers only through the supplied callbacks.
 */
package com.ralbetec.jalnoren.pay.http.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.channel.BasePayChannel;
import com.ralbetec.jalnoren.pay.http.channel.response.ApiResponse;
import com.ralbetec.jalnoren.pay.http.crypto.AesEncryptor;
import com.ralbetec.jalnoren.pay.http.crypto.EncodeUtil;
import com.ralbetec.jalnoren.pay.http.crypto.Md5Util;
import com.ralbetec.jalnoren.pay.http.crypto.RequestBodies;
import com.ralbetec.jalnoren.pay.http.huawei.BaseHttpCallback;
import com.ralbetec.jalnoren.pay.http.huawei.PayCallback;
import com.ralbetec.jalnoren.pay.http.model.AppConfigBean;
import com.ralbetec.jalnoren.pay.http.model.AppletResultBean;
import com.ralbetec.jalnoren.pay.http.model.CheckOrderRequestBean;
import com.ralbetec.jalnoren.pay.http.model.NotifyStatusBean;
import com.ralbetec.jalnoren.pay.http.model.OppoParamBean;
import com.ralbetec.jalnoren.pay.http.model.OppoPayData;
import com.ralbetec.jalnoren.pay.http.model.OrderInfoBean;
import com.ralbetec.jalnoren.pay.http.model.OrderRequestBean;
import com.ralbetec.jalnoren.pay.http.model.OrderStatusResponse;
import com.ralbetec.jalnoren.pay.http.model.PayConfirmRequest;
import com.ralbetec.jalnoren.pay.http.model.PayConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.model.PayDataWrapper;
import com.ralbetec.jalnoren.pay.http.model.PayRequestBean;
import com.ralbetec.jalnoren.pay.http.model.PaymentChannelListBean;
import com.ralbetec.jalnoren.pay.http.model.RestoreDataBean;
import com.ralbetec.jalnoren.pay.http.model.RestoreRequestBean;
import com.ralbetec.jalnoren.pay.http.model.VivoPayData;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.wechat.WeChatPayParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 支付服务端接口实现：获取支付渠道、下单、订单确认与恢复购买
 */
public class WorldPayProvider extends BasePayChannel {
    /**
     * Maps each pay type the server returned to its raw channel entry. The whole map is replaced
     * on every successful channel fetch and read when building a pay request; if the server sends
     * duplicate types, the last entry wins.
     */
    private Map<PayType, PaymentChannelListBean.PaymentChannelBean> payChannelMap;

    {
        // Created in an instance initializer so the map exists before any fetch; on a fresh
        // instance requestPayParams finds nothing and reports failure.
        payChannelMap = new HashMap<>();
    }

    /**
     * This channel keeps no local per-type params, so callers get null for every pay type.
     */
    @Override
    public Map<PayType, AbstractPayParams> getPayParamsMap(PayType payType) {
        return null;
    }

    /**
     * Posts the app config as JSON to the channel list URL. On status "1" with a non-empty list,
     * the list is converted and cached by buildChannelList; otherwise the server's info text or a
     * fixed message goes to onFail.
     */
    @Override
    public void getChannels(Context context, final IGetChannelCallback callback) {
        final AppConfigBean request = buildChannelRequest();
        LogUtil.i("WorldServer getPayChannel PayChannelRequestBean:" + request.toString());
        PayApiClient.getApi(context).getPayChannel(PayApiClient.getChannelListUrl(), RequestBodies.toJsonBody(request)).enqueue(new BaseHttpCallback<PaymentChannelListBean>() {
            @Override
            public void handleResponse(Call<PaymentChannelListBean> call, Response<PaymentChannelListBean> response) {
                handleChannelResponse(response);
            }

            private void handleChannelResponse(Response<PaymentChannelListBean> response) {
                LogUtil.i("WorldServer handleOnSuccess");
                // Status is compared as the string "1"; any other value counts as a server-side
                // refusal and takes the else branch.
                if (response.body().getStatus().equals("1")) {
                    List<PaymentChannelListBean.PaymentChannelBean> data = response.body().getData();
                    // An empty or missing list is treated as failure, so a success callback never
                    // carries an empty channel list.
                    if (data == null || data.size() == 0) {
                        LogUtil.i("WorldServer handleOnSuccess data wrong");
                        if (callback != null) {
                            callback.onFail("没有可用的支付通道");
                        }
                    } else {
                        LogUtil.i("WorldServer onSuccess");
                        // buildChannelList also rebuilds payChannelMap, so this path is what makes
                        // later requestPayParams calls work.
                        callback.onSuccess(buildChannelList(context, data));
                    }
                } else {
                    LogUtil.i("WorldServer onFail:" + response.body().getInfo());
                    if (callback != null) {
                        // Falls back to a generic network message when the body has no info to
                        // show.
                        callback.onFail(response != null && response.body() != null ? response.body().getInfo() : "网络异常");
                    }
                }
            }

            // Transport-level failures arrive here with a message already prepared by
            // BaseHttpCallback.
            @Override
            public void onFailMessage(String msg) {
                LogUtil.e("WorldServer onFail network error");
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Looks up the cached channel for payType and resolves the account id and fromGame flag from
     * the pay bean. It then branches to the lianyun order flow or the regular order flow,
     * depending on payHttpConfig.
     */
    @Override
    public void requestPayParams(final Activity activity, final PayBean payBean, PayType payType, final PayCallback<Map<String, String>> callback) {
        final PaymentChannelListBean.PaymentChannelBean dataBean = payChannelMap.get(payType);
        if (dataBean == null) {
            LogUtil.e("WorldServer pay fail,dataBean == null");
            if (callback != null) {
                callback.onFail("支付渠道数据为空");
            }
            return;
        }
        // An account id set on the bean wins; the init JSON's accountId is used only when the bean
        // has none. Example: bean accountId empty and initJson {"accountId":"a1","fromGame":true}
        // gives accountId a1 and fromGame true.
        String initJson = payBean.getInitJson();
        String accountId = payBean.getAccountId();
        boolean fromGame = false;
        try {
            if (!TextUtils.isEmpty(initJson)) {
                JSONObject jsonObject = new JSONObject(initJson);
                if (TextUtils.isEmpty(accountId)) {
                    accountId = jsonObject.optString("accountId");
                }
                fromGame = jsonObject.optBoolean("fromGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("WorldServer accountId:" + accountId + ",fromGame:" + fromGame);
        // A non-empty id is stored in the shared config and marks the user as logged in.
        // buildPayRequest and requestOrder read this stored id later.
        if (!TextUtils.isEmpty(accountId)) {
            payHttpConfig.setAccountId(accountId);
            payHttpConfig.setIsLogin(true);
        }

        // The lianyun flow takes no fromGame flag and builds an OrderRequestBean instead of a
        // PayRequestBean.
        if (payHttpConfig.isLianyun()) {
            LogUtil.i("WorldServer requestPayForLianyun");
            requestPayForLianyun(activity, payBean, dataBean, callback);
        } else {
            LogUtil.i("WorldServer requestPay");
            requestPay(activity, payBean, dataBean, callback, fromGame);
        }
    }

    /**
     * Checks an order's payment status on the server. The initJson argument is sent as the order
     * field before the variable is reassigned to the bean's init JSON, which only supplies the
     * fromGame flag that picks the in-app check URL.
     */
    @Override
    public void requestOrder(Activity activity, PayBean payBean, String initJson, final PayCallback<String> callback) {
        CheckOrderRequestBean checkOrderRequestBean = new CheckOrderRequestBean();
        checkOrderRequestBean.setAccountID(payHttpConfig.getAccountId());
        checkOrderRequestBean.setOrder(initJson);
        initJson = payBean.getInitJson();
        boolean fromGame = false;
        try {
            if (!TextUtils.isEmpty(initJson)) {
                JSONObject jsonObject = new JSONObject(initJson);
                fromGame = jsonObject.optBoolean("fromGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = PayApiClient.getCheckOrderFlagUrl();
        if (fromGame) {
            url = PayApiClient.getCheckInAppOrderUrl();
        }
        PayApiClient.getApi(activity).checkOrder(url, RequestBodies.toJsonBody(checkOrderRequestBean)).enqueue(new BaseHttpCallback<OrderStatusResponse>() {
            @Override
            public void onFailMessage(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void handleResponse(Call<OrderStatusResponse> call, Response<OrderStatusResponse> response) {
                String orderStatus = response.body().getStatus();
                if ("1".equals(orderStatus)) {
                    // Only the first data entry is read; an order_status of "1" means paid, and
                    // anything else is reported as a failure.
                    OrderStatusResponse.OrderStatusInfo orderStatusInfo = response.body().getData().get(0);
                    if ("1".equals(orderStatusInfo.getOrder_status())) {//支付成功
                        if (callback != null) {
                            callback.onSuccess("支付成功");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("支付失败");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("status error");
                    }
                }
            }

        });
    }

    /**
     * Interprets a result string from the applet flow by parsing it into AppletResultBean, where
     * status "1" means success. Empty input or a JSON null result returns without calling the
     * callback at all.
     */
    @Override
    public void requestExtraOrder(Activity activity, String data, final PayCallback<String> callback) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        AppletResultBean appletResultBean = new Gson().fromJson(data, AppletResultBean.class);
        if (appletResultBean == null) {
            return;
        }
        LogUtil.i("WorldServer hanlderApplet:" + appletResultBean.toString());
        if ("1".equals(appletResultBean.getStatus())) {
            if (callback != null) {
                callback.onSuccess("支付成功");
            }
        } else {
            if (callback != null) {
                callback.onFail(appletResultBean.getInfo());
            }
        }
    }

    /**
     * Confirms payment for an order number. Success needs a body whose first data entry has
     * orderStatus 1, and the success message is an empty string.
     */
    @Override
    public void requestOrderInfo(Activity activity, final String orderId, final PayCallback<String> callback) {
        PayConfirmRequest payConfirmRequest = new PayConfirmRequest();
        payConfirmRequest.setOrderNum(orderId);
        String url = PayApiClient.getOrderConfirmUrl();
        LogUtil.i("WorldServer payConfirm url:" + url);
        PayApiClient.getApi(activity).confirmPay(url, RequestBodies.toJsonBody(payConfirmRequest)).enqueue(new BaseHttpCallback<PayConfirmResponseBean>() {
            @Override
            public void onFailMessage(String msg) {
                LogUtil.e("WorldServer payConfirm onFail" + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void handleResponse(Call<PayConfirmResponseBean> call, Response<PayConfirmResponseBean> response) {
                handleConfirmResponse(response);
            }

            private void handleConfirmResponse(Response<PayConfirmResponseBean> response) {
                PayConfirmResponseBean responseBean = response.body();
                if (responseBean != null) {
                    LogUtil.i("WorldServer payConfirm :" + responseBean.toString());
                }
                if (responseBean != null && responseBean.getData() != null && responseBean.getData().length > 0 && responseBean.getData()[0].getOrderStatus() == 1) {
                    LogUtil.i("WorldServer payConfirm handleOnSuccess success");
                    if (null != callback) {
                        callback.onSuccess("");
                    }
                } else {
                    // When a body exists but the order is not paid, the server's info text is the
                    // failure message; only a missing body yields "network error".
                    String msg = responseBean != null ? responseBean.getInfo() : "network error";
                    LogUtil.i("WorldServer payConfirm handleOnSuccess " + msg);
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether an order was delivered. It uses the scalar API, so the raw JSON
     * string is parsed here with a generic type token.
     */
    @Override
    public void queryOrderPaid(final Activity activity, String orderNo, String merchantOrderNo, final PayCallback<Boolean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        map.put("merchant_order_no", merchantOrderNo);
        String url = PayApiClient.getConfirmOrderUrl();
        LogUtil.i("WorldServer isDelivered url:" + url);
        PayApiClient.getScalarApi(activity).isDelivered(url, RequestBodies.toJsonBody(map)).enqueue(new BaseHttpCallback<String>() {
            @Override
            public void onFailMessage(String msg) {
                LogUtil.e("WorldServer isDelivered onFail" + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    String request = response.body();
                    // The anonymous TypeToken subclass captures the generic ApiResponse type so
                    // Gson can fill the nested data field.
                    Type type = new TypeToken<ApiResponse<NotifyStatusBean>>() {
                    }.getType();
                    ApiResponse<NotifyStatusBean> responseBean = new Gson().fromJson(request, type);
                    NotifyStatusBean notifyStatusBean = responseBean.getData();
                    boolean isPaied = false;
                    // Both notify_status and status must be "1". For example, status "1" with
                    // notify_status "0" yields false, which still goes to onSuccess rather than
                    // onFail.
                    if ("1".equals(notifyStatusBean.getNotify_status()) && "1".equals(notifyStatusBean.getStatus())) {
                        isPaied = true;
                    }
                    LogUtil.i("WorldServer isDelivered onSuccess result:" + isPaied);
                    if (callback != null) {
                        callback.onSuccess(isPaied);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail("网络请求失败");
                    }
                    LogUtil.e("WorldServer isDelivered onFail" + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the order numbers, package name and each purchase, decoded to a map, to the URL from
     * getPayHwUrl, then reports the server's boolean data.
     */
    @Override
    public void queryOrderPaidWithChannels(final Activity activity, String orderNo, String merchantOrderNo, List<String> purchases, final PayCallback<Boolean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", orderNo);
        map.put("merchant_order_no", merchantOrderNo);
        map.put("app_key", activity.getPackageName());
        // Each purchase string must be a JSON object; one that cannot be parsed throws here,
        // before any request is sent.
        Object purchaseDatas[] = new Object[purchases.size()];
        for (int i = 0; i < purchases.size(); i++) {
            Gson gson = new Gson();
            Map<String, String> purchase = new HashMap<String, String>();
            purchase = gson.fromJson(purchases.get(i), purchase.getClass());
            purchaseDatas[i] = purchase;
        }
        map.put("purchase_data", purchaseDatas);
        String url = PayApiClient.getPayHwUrl();
        LogUtil.i("WorldServer payHuawei url:" + url);
        PayApiClient.getScalarApi(activity).payHuawei(url, RequestBodies.toJsonBody(map)).enqueue(new BaseHttpCallback<String>() {
            @Override
            public void onFailMessage(String msg) {
                LogUtil.e("WorldServer payHuawei onFail" + msg);
                if (callback != null) {
                    // Transport failures are reported with an empty message.
                    callback.onFail("");
                }
            }

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    String request = response.body();
                    Type type = new TypeToken<ApiResponse<Boolean>>() {
                    }.getType();
                    ApiResponse<Boolean> responseBean = new Gson().fromJson(request, type);
                    // If the server omits data, this is null, and the null is passed straight to
                    // onSuccess.
                    Boolean result = responseBean.getData();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    LogUtil.i("WorldServer payHuaweiPay onSuccess result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                    LogUtil.e("WorldServer payHuaweiPay onFail" + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a RestoreRequestBean for the VIVO or OPPO pay type and posts it through
     * requestRestorePurchase. Other types are only logged, and the callback is never invoked for
     * them.
     */
    @Override
    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        // The platform call object is created for every pay type, but only the VIVO branch uses
        // it.
        IPayCall call = AbstractPlatformFactory.factory(activity, payType).call(activity);
        if (payType == PayType.VIVO || payType == PayType.OPPO) {
            RestoreRequestBean requestBean = new RestoreRequestBean();
            if (payType == PayType.VIVO) {
                requestBean.app_key = activity.getPackageName();
                requestBean.provider = "VivoPay";
                requestBean.params = "";
                if (call != null) {
                    // The VIVO path first needs a login result, whose string value becomes
                    // device_id. A null result ends the restore with an empty failure message.
                    call.login(new IResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            if (result != null) {
                                String request = (String) result;
                                requestBean.device_id = request;
                                requestRestorePurchase(activity, callback, requestBean);
                            } else {
                                if (callback != null) {
                                    callback.onFail("");
                                }
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail("");
                    }
                }
            } else if (payType == PayType.OPPO) {
                requestBean.device_id = "";
                requestBean.app_key = "";
                requestBean.provider = "OppoPay";
                // The OPPO path sends the MD5-hashed device id inside an AES-encrypted JSON params
                // string, and leaves device_id and app_key empty at the top level.
                String device_id = Md5Util.md5Utf8(payHttpConfig.getAiolosDeviceId());
                OppoParamBean oppoParamBean = new OppoParamBean(activity.getPackageName(), device_id, payHttpConfig.getChannel());
                LogUtil.i("WorldServer restorePurchase OppoParamBean:" + oppoParamBean.toString());
                try {
                    String aes = new Gson().toJson(oppoParamBean);
                    requestBean.params = AesEncryptor.encrypt(aes, "YOUR_AES_KEY_16B");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestRestorePurchase(activity, callback, requestBean);
            }
        } else {
            LogUtil.i("WorldServer restorePurchase payType is not match:" + payType);
        }
    }

    /**
     * Assembles the order creation body from the shared config and the chosen channel. Order type
     * is "2" for game purchases and "1" otherwise, while platform is fixed at "11" and scene at
     * "App".
     */
    private PayRequestBean buildPayRequest(String goodsId, PaymentChannelListBean.PaymentChannelBean dataBean, boolean fromGame, String restrictionId, String version) {
        PayRequestBean request = new PayRequestBean();
        request.setRid(restrictionId);
        request.setAccountID(payHttpConfig.getAccountId());
        request.setAppID(payHttpConfig.getAppId());
        request.setAppName(payHttpConfig.getAppName());
        request.setChannel(payHttpConfig.getChannel());
        request.setGoodID(goodsId);
        request.setOrderType("1");
        if (fromGame) {
            request.setOrderType("2");
        } else {
            request.setOrderType("1");
        }
        request.setPaymentChannelID(dataBean.getPaymentChannelId() + "");
        request.setPhone(payHttpConfig.getUserPhone());
        request.setPlatForm("11");
        request.setScene("App");
        request.setVersion(version);
        // The android id goes into the ext nonce only when present; the same id is the key that
        // requestPay later passes to checkOrderSign.
        String androidId = payHttpConfig.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            PayRequestBean.ExtBean extBean = new PayRequestBean.ExtBean();
            extBean.setNonceStr(androidId);
            request.setExt(extBean);
        }
        return request;
    }

    /**
     * Version "1.1" is requested when lianyun mode or the isXiaomiAndHauweiInAllApp flag is on,
     * otherwise "1.0".
     */
    private AppConfigBean buildChannelRequest() {
        AppConfigBean request = new AppConfigBean();
        request.setAppId(payHttpConfig.getAppId());
        request.setScene("App");
        request.setChannel(payHttpConfig.getChannel());
        request.setVersion(payHttpConfig.isLianyun() || payHttpConfig.isXiaomiAndHauweiInAllApp() ? "1.1" : "1.0");
        return request;
    }

    /**
     * Builds the lianyun order body, with the bean's goods id passed in as orderNo and the version
     * fixed at "1.1". The config's app id must parse as an integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private OrderRequestBean buildOrderRequest(String orderNo, int amount, String productName, String productDesc, PaymentChannelListBean.PaymentChannelBean dataBean) {
        OrderRequestBean request = new OrderRequestBean(
                payHttpConfig.getIdent(),
                dataBean.getPaymentChannelId(),
                "",
                orderNo,
                productName,
                productDesc,
                1,
                amount,
                "App",
                Integer.parseInt(payHttpConfig.getAppId()),
                payHttpConfig.getAppName(),
                "1.1",
                payHttpConfig.getChannel(),
                "",
                ""
        );
        return request;
    }

    /**
     * Chooses one of four prepay URLs: applet and non-applet each have a normal and a fromGame
     * variant. Example: isApplet false with fromGame true gives getInAppOrderUrl.
     */
    private String getPayUrl(boolean fromGame, boolean isApplet) {
        String url;
        if (isApplet) {
            url = PayApiClient.getAppletPrepayUrl();//微信小程序
            if (fromGame) {
                url = PayApiClient.getInAppletPrepayUrl();
            }
        } else {
            url = PayApiClient.getOrderFlagUrl();//其他渠道
            if (fromGame) {
                url = PayApiClient.getInAppOrderUrl();
            }
        }
        LogUtil.i("WorldServer getPayUrl url :" + url);
        return url;
    }

    /**
     * Converts server channel entries to PayChannelBean in server order and rebuilds payChannelMap
     * with the same entries. Entries whose type and provider codes resolve to no PayType are
     * skipped in both.
     */
    private List<PayChannelBean> buildChannelList(Context context, List<PaymentChannelListBean.PaymentChannelBean> dataBean) {
        List<PayChannelBean> payChannelBeans = new ArrayList<>();
        payChannelMap.clear();
        for (PaymentChannelListBean.PaymentChannelBean paymentChannelBean : dataBean) {
            PayChannelBean payChannelBean = new PayChannelBean();
            PayType payType = resolvePayType(context, paymentChannelBean.getTypeCode(), paymentChannelBean.getProviderCode());
            if (null == payType) {
                continue;
            }
            payChannelBean.setPayType(payType);
            payChannelBean.setChannelName(resolvePayName(payType, paymentChannelBean.getUmName()));
            payChannelBeans.add(payChannelBean);
            payChannelMap.put(payType, paymentChannelBean);
        }
        LogUtil.i("WorldServer channel list:" + new Gson().toJson(payChannelBeans));
        return payChannelBeans;
    }

    /**
     * Posts the restore request and returns the server's purchase list re-serialized as a JSON
     * string, or null when the list is absent. Parse errors and transport failures both produce an
     * empty failure message.
     */
    private void requestRestorePurchase(Activity activity, final IRestorePurchaseCallback callback, RestoreRequestBean requestBean) {
        final String url = PayApiClient.getCheckOrderUrl();
        LogUtil.i("WorldServer restorePurchase url:" + url);
        PayApiClient.getScalarApi(activity).restorePurchase(url, RequestBodies.toJsonBody(requestBean)).enqueue(new BaseHttpCallback<String>() {
            @Override
            public void onFailMessage(String msg) {
                LogUtil.e("WorldServer restorePurchase onFail" + msg);
                if (callback != null) {
                    callback.onFail("");
                }
            }

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    String request = response.body();
                    Type type = new TypeToken<ApiResponse<RestoreDataBean>>() {
                    }.getType();
                    ApiResponse<RestoreDataBean> responseBean = new Gson().fromJson(request, type);
                    RestoreDataBean dataBean = responseBean.getData();
                    List result = dataBean.getList();
                    String resultStr = null;
                    if (result != null) {
                        resultStr = new Gson().toJson(result);
                    }
                    if (callback != null) {
                        callback.onSuccess(resultStr);
                    }
                    LogUtil.i("WorldServer restorePurchase onSuccess result:" + resultStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail("");
                    }
                    LogUtil.e("WorldServer restorePurchase onFail" + e.getMessage());
                }
            }
        });
    }

    /**
     * Creates an order through the create-order URL and hands the raw response string to
     * handlePayResponse; a false result from it becomes a generic processing failure.
     */
    private void requestPayForLianyun(final Activity activity, final PayBean payBean, final PaymentChannelListBean.PaymentChannelBean dataBean, final PayCallback<Map<String, String>> callback) {
        String orderNo = payBean.getGoodsId();
        int amount = payBean.getAmount();
        String productName = payBean.getProductName();
        String productDesc = payBean.getProductDesc();

        String url = PayApiClient.getCreateOrderUrl();
        OrderRequestBean createOrderRequestBean = buildOrderRequest(orderNo, amount, productName, productDesc, dataBean);

        PayApiClient.getScalarApi(activity).createLianyunOrder(url, RequestBodies.toJsonBody(createOrderRequestBean)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    if (!TextUtils.isEmpty(result)) {
                        // handlePayResponse calls onSuccess itself when it returns true, so this
                        // path only logs and returns.
                        boolean dealResult = handlePayResponse(result, payBean, callback);
                        if (dealResult) {
                            LogUtil.i("WorldServer requestPayForLianyun result:" + dealResult);
                            return;
                        }
                        if (callback != null) {
                            callback.onFail("处理订单失败");
                        }
                        return;
                    } else {
                        LogUtil.i("WorldServer requestPayForLianyun get order fail");
                        if (callback != null) {
                            callback.onFail("获取订单失败");
                        }
                    }
                } else {
                    LogUtil.i("WorldServer requestPayForLianyun network");
                    if (callback != null) {
                        callback.onFail("网络请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e("WorldServer requestPayForLianyun onFailure：" + (t != null ? t.toString() : "network"));
                if (callback != null) {
                    callback.onFail(BaseHttpCallback.getErrorMessage(t));
                }
            }
        });
    }

    /**
     * Creates an order in the regular flow, verifies the signature of the first returned order and
     * passes it to dealOrderInfo. The request version is "1.1" when isXiaomiAndHauweiInAllApp is
     * set, otherwise "1.0".
     */
    private void requestPay(Activity activity, PayBean payBean, PaymentChannelListBean.PaymentChannelBean dataBean, PayCallback<Map<String, String>> callback, boolean fromGame) {
        String version = "1.0";
        if (payHttpConfig.isXiaomiAndHauweiInAllApp()) {
            version = "1.1";
        }
        if (payBean == null) {
            callback.onFail("payBean为null");
            return;
        }
        final PayRequestBean request = buildPayRequest(payBean.getGoodsId(), dataBean, fromGame, payBean.getRestrictionId(), version);
        PayType payType = payBean.getPayType();
        // Applet orders skip signature checking; every other type must pass checkOrderSign, keyed
        // by the android id.
        boolean isApplet = payType.equals(PayType.WECHAT_APPLET);
        String url = getPayUrl(fromGame, isApplet);
        final boolean finalIsApplet = isApplet;
        final PayCallback<Map<String, String>> finalCallback = callback;
        final Activity finalActivity = activity;
        PayApiClient.getApi(activity).createOrder(url, RequestBodies.toJsonBody(request)).enqueue(new Callback<OrderInfoBean>() {
            @Override
            public void onResponse(Call<OrderInfoBean> call, Response<OrderInfoBean> response) {
                if (response.isSuccessful()) {
                    OrderInfoBean result = response.body();
                    // A missing body, a status other than "1" or an empty data list all count as
                    // failure. When a body exists, its info text is used as the message.
                    if (result == null || !"1".equals(result.getStatus()) || result.getData() == null || result.getData().size() == 0) {
                        LogUtil.i("WorldServer requestPay get order fail");
                        if (finalCallback != null) {
                            String msg = "获取订单失败";
                            if (result != null) {
                                msg = result.getInfo();
                            }
                            finalCallback.onFail(msg);
                        }
                        return;
                    } else {//校验订单
                        OrderInfoBean.OrderDataBean orderBean = result.getData().get(0);
                        String key = payHttpConfig.getAndroidId();
                        if (finalIsApplet || checkOrderSign(orderBean, key, orderBean.getPaySign())) {
                            dealOrderInfo(finalActivity, orderBean, finalCallback);
                            return;
                        } else {
                            LogUtil.i("WorldServer requestPay checkOrder fail");
                            if (finalCallback != null) {
                                finalCallback.onFail("校验订单失败");
                            }
                        }
                    }
                } else {
                    LogUtil.i("WorldServer requestPay network");
                    if (finalCallback != null) {
                        finalCallback.onFail("网络请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderInfoBean> call, Throwable t) {
                LogUtil.e("WorldServer requestPay onFailure：" + (t != null ? t.toString() : "network"));
                if (finalCallback != null) {
                    finalCallback.onFail(BaseHttpCallback.getErrorMessage(t));
                }
            }
        });
    }

    /**
     * Converts the verified order's pay data into the map the caller expects. orderId and
     * orderId_comfirm are always set, plus params, whose format depends on the pay type resolved
     * from the order's own codes.
     */
    private void dealOrderInfo(Context context, OrderInfoBean.OrderDataBean bean, PayCallback<Map<String, String>> callback) {
        if (bean == null) {
            LogUtil.e("WorldServer dealOrderInfo bean is null");
            if (callback != null) {
                callback.onFail("PayBean is null");
            }
            return;
        }
        LogUtil.i("dealOrderInfo bean :" + bean.toString());
        PayType payType = resolvePayType(context, bean.getTypeCode(), bean.getProviderCode());
        Map<String, String> payResultMap = new HashMap();
        String orderNo = bean.getOrderNo();
        payResultMap.put("orderId", orderNo);
        payResultMap.put("orderId_comfirm", bean.getOrder());
        String resultStr = null;
        Gson gson = new Gson();
        Map<String, String> payDataMap = bean.getPayData();
        // Example: for ALIPAY, params is the sign value alone, and for WECAHT_QRCODE it is the
        // code_url value. HUAWEI, HUAWEI3, WECHAT_APPLET and XIAOMI serialize the whole map with
        // Gson, while WECHAT uses JSONObject.
        switch (payType) {
            case HUAWEI:
                resultStr = gson.toJson(payDataMap);
                break;
            case HUAWEI3:
                resultStr = gson.toJson(payDataMap);
                break;
            case ALI_QRCODE:
                resultStr = payDataMap.get("qr_code");
                break;
            case ALIPAY:
                resultStr = payDataMap.get("sign");
                break;
            case WECAHT_QRCODE:
                resultStr = payDataMap.get("code_url");
                break;
            case WECHAT:
                JSONObject jsonObject = new JSONObject(payDataMap);
                resultStr = jsonObject.toString();
                break;
            case WECHAT_APPLET:
                // The applet path, user name and app id from the config are written into the
                // order's own pay data map before it is serialized.
                payDataMap.put(WeChatPayParams.KEY_APPLET_IS_APPLET, "true");
                payDataMap.put(WeChatPayParams.KEY_APPLET_PATH, payHttpConfig.getAppletPath());
                payDataMap.put(WeChatPayParams.KEY_APPLET_USERNAME, payHttpConfig.getAppletUserName());
                payDataMap.put(WeChatPayParams.KEY_APPLET_APP_ID, payHttpConfig.getAppletAppId());
                resultStr = gson.toJson(payDataMap);
                break;
            case XIAOMI:
                payDataMap.put("account", payHttpConfig.getAccountId());
                resultStr = gson.toJson(payDataMap);
                break;
            // Types without a case here fail at once, with the type name in the message.
            default:
                callback.onFail("不支持的支付类型：" + payType.toString());
                return;
        }

        // A null params value, such as ALIPAY data without a sign key, becomes a failure instead
        // of a success without params.
        if (resultStr != null) {
            payResultMap.put("params", resultStr);
            LogUtil.i("WorldServer pay dealOrderInfo params:" + resultStr);
            if (callback != null) {
                callback.onSuccess(payResultMap);
            }
        } else {
            LogUtil.e("WorldServer pay dealOrderInfo params is null");
            if (callback != null) {
                callback.onFail("params is null");
            }
        }
    }

    /**
     * Parses the lianyun create-order response for OPPO or VIVO, fills in fields from the pay bean
     * and reports params via onSuccess. Returns true only after that onSuccess path; it returns
     * false for other pay types, a status other than "1", missing data or any exception.
     */
    private boolean handlePayResponse(String request, PayBean payBean, PayCallback<Map<String, String>> callback) {
        try {
            PayType payType = payBean.getPayType();
            if (payType == PayType.OPPO) {
                Type type = new TypeToken<ApiResponse<PayDataWrapper<OppoPayData>>>() {
                }.getType();
                ApiResponse<PayDataWrapper<OppoPayData>> responseBean = new Gson().fromJson(request, type);
                if ("1".equals(responseBean.getStatus())) {
                    PayDataWrapper<OppoPayData> dataPayDataWrapper = responseBean.getData();

                    if (dataPayDataWrapper == null) {
                        return false;
                    }
                    OppoPayData payData = dataPayDataWrapper.pay_data;
                    if (payData != null) {
                        // OPPO pay data is completed with the goods id taken from the pay bean.
                        payData.goods_id = payBean.getGoodsId();
                        Map<String, String> payResultMap = new HashMap<>();
                        payResultMap.put("params", new Gson().toJson(payData));
                        if (callback != null) {
                            callback.onSuccess(payResultMap);
                        }
                        return true;
                    }
                }
            } else if (payType == PayType.VIVO) {
                Type type = new TypeToken<ApiResponse<PayDataWrapper<VivoPayData>>>() {
                }.getType();
                ApiResponse<PayDataWrapper<VivoPayData>> responseBean = new Gson().fromJson(request, type);
                if ("1".equals(responseBean.getStatus())) {
                    PayDataWrapper<VivoPayData> dataDataWrapper = responseBean.getData();
                    if (dataDataWrapper == null) {
                        return false;
                    }
                    VivoPayData payData = dataDataWrapper.pay_data;
                    if (payData != null) {
                        // VIVO pay data is completed with the product name and description from
                        // the pay bean.
                        payData.productName = payBean.getProductName();
                        payData.productDesc = payBean.getProductDesc();
                        Map<String, String> payResultMap = new HashMap<>();
                        payResultMap.put("params", new Gson().toJson(payData));
                        if (callback != null) {
                            callback.onSuccess(payResultMap);
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Verifies the server signature. It sorts pay data keys with a TreeMap, joins them as
     * key=trimmed value pairs with "&", encodes the result, appends the key and a fixed salt, and
     * compares the upper-cased MD5 with the given sign. Example: {b:" 2 ", a:"1"} becomes a=1&b=2
     * before encoding.
     */
    private static boolean checkOrderSign(OrderInfoBean.OrderDataBean orderBean, String key, String sign) {
        if (orderBean == null || orderBean.getPayData() == null || orderBean.getPayData().size() == 0) {
            return false;
        }
        Map<String, String> params = new TreeMap<>(orderBean.getPayData());
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> sets = params.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            String value = entry.getValue();
            builder.append(entry.getKey());
            builder.append("=");
            String temp = value.trim();
            builder.append(temp);
            builder.append("&");
        }
        // Drops the trailing "&"; the map was checked non-empty, so at least one pair was
        // appended.
        String signStr = builder.substring(0, builder.length() - 1);
        String mySignKey = EncodeUtil.encode(signStr.getBytes()) + key + "YOUR_SIGN_SALT";
        // The comparison is exact, so sign must equal the upper-cased digest character for
        // character.
        return TextUtils.equals(Md5Util.md5(mySignKey).toUpperCase(), sign);
    }
}
