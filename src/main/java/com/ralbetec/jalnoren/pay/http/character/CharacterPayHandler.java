/*
 * Connects the app to a remote pay server over Retrofit, from listing channels to creating and
 * confirming orders. getChannels fetches the server's channel list, maps each entry to a PayType
 * and caches the raw entry per type in channelByPayType. requestPayParams needs that cache. It
 * builds an order for the cached channel, encrypts the JSON with SecretCodec, signs it, posts it,
 * then decrypts the reply and lets dealOrderInfo turn the order's payData into one "params" string
 * for the chosen pay type. requestOrderInfo confirms an order with the access token that
 * requestPayParams stored in a field. VivoPayParams turns an order JSON into a map under adapted
 * keys.
 */
package com.ralbetec.jalnoren.pay.http.character;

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
import com.ralbetec.jalnoren.pay.http.channel.api.ApiResponse;
import com.ralbetec.jalnoren.pay.http.crypto.model.CharacterConfirmResponse;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayChannelRequestBean;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayChannelResponseBean;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayConfirmRequestBean;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayOrderResponseBean;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayRequestBean;
import com.ralbetec.jalnoren.pay.http.crypto.Md5Util;
import com.ralbetec.jalnoren.pay.http.crypto.RequestBodies;
import com.ralbetec.jalnoren.pay.http.huawei.BaseHttpCallback;
import com.ralbetec.jalnoren.pay.http.huawei.PayCallback;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManager;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.CollectionUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pay channel backed by the character server: loads the available channels,
 * creates encrypted orders and confirms payments.
 */
public class CharacterPayHandler extends BasePayChannel {
    //付费通道对应关系
    private Map<PayType, PayChannelResponseBean> channelByPayType = new HashMap<>();
    /**
     * Starts empty and is set only in requestPayParams from the init JSON's "accessToken".
     * requestOrderInfo reuses it, so a confirm sent before any order request carries an empty
     * token in its URL.
     */
    private String accessToken = "";
    /**
     * Read from the init JSON in requestPayParams and also pushed into PayHttpManager's shared
     * http config.
     */
    private String bbAccountId = "";

    @Override
    public void getChannels(final Context context, final IGetChannelCallback callback) {
        // The request holds only the app id, channel and the fixed scene and version set by
        // buildChannelRequest.
        PayChannelRequestBean requestBean = buildChannelRequest();
        LogUtil.i("CharacterServer getPayChannel CharacterPayChannelRequestBean:" + requestBean.toString());
        // The call is asynchronous, so the result reaches the caller only through the Retrofit
        // callback below. Every use of callback is null-checked because callers may pass none.
        PayApiClient.getApiService(context).getPayChannels(PayApiClient.getPayListUrl(),
                RequestBodies.toJsonBody(requestBean))
                .enqueue(new BaseHttpCallback<ApiResponse<List<PayChannelResponseBean>>>() {
                    @Override
                    public void onFailMessage(String message) {
                        LogUtil.e("CharacterServer onFail network error");
                        //防止空指针
                        if (callback != null)
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + message);
                    }

                    @Override
                    public void handleResponse(Call<ApiResponse<List<PayChannelResponseBean>>> call,
                                               Response<ApiResponse<List<PayChannelResponseBean>>> response) {
                        // Success needs a response, a body and body.isSuccess(); any other outcome
                        // goes to the failure branch at the end.
                        handleChannelResponse(response);
                    }

                    private void handleChannelResponse(Response<ApiResponse<List<PayChannelResponseBean>>> response) {
                        if (response != null && response.body() != null && response.body().isSuccess()) {
                            List<PayChannelResponseBean> list = response.body().getData();
                            //防止空指针
                            if (list == null || list.size() == 0) {
                                LogUtil.e("CharacterServer handleOnSuccess list is empty");
                                if (callback != null)
                                    callback.onFail("程序错误，请联系客服。错误信息：没有可用的支付通道");
                                return;
                            }
                            LogUtil.i("CharacterServer handleOnSuccess list:" + CollectionUtil.listToString(list));
                            // convertToChannels also refills channelByPayType, which
                            // requestPayParams depends on later.
                            if (callback != null) callback.onSuccess(convertToChannels(context, list));
                            return;
                        }
                        // Covers a null response, a null body and a body whose isSuccess() is
                        // false. The server's info text is appended only when a body exists,
                        // otherwise an empty string.
                        LogUtil.e("CharacterServer onFail status is not 1");
                        //防止空指针
                        if (callback != null)
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" +
                                    (response != null && response.body() != null ? response.body().getInfo() : ""));
                    }
                });
    }

    /**
     * Scene "App" and version "1.0" are constants. Only the app id and channel come from
     * payHttpConfig.
     */
    private PayChannelRequestBean buildChannelRequest() {
        PayChannelRequestBean requestBean = new PayChannelRequestBean();
        requestBean.setAppId(payHttpConfig.getAppId());
        requestBean.setScene("App");
        requestBean.setChannel(payHttpConfig.getChannel());
        requestBean.setVersion("1.0");
        return requestBean;
    }

    /**
     * The goods id is written both as goodsId and as id, and type is the constant "1". The channel
     * supplies only its payment channel id.
     */
    private PayRequestBean buildOrderRequest(String goodsId, PayChannelResponseBean channel) {
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setGoodsId(goodsId);
        payRequestBean.setId(goodsId);
        payRequestBean.setPaymentAppId(payHttpConfig.getAppId());
        payRequestBean.setPaymentChannelId(channel.getPaymentChannelId());
        payRequestBean.setType("1");
        return payRequestBean;
    }

    // Maps the server channels to known pay types and remembers each channel for its pay type
    private List<PayChannelBean> convertToChannels(Context context, List<PayChannelResponseBean> list) {
        List<PayChannelBean> channels = new ArrayList<>();
        // Clearing first means a new fetch fully replaces the channels from an earlier one.
        channelByPayType.clear();
        for (PayChannelResponseBean channel : list) {
            // Entries whose type and provider codes resolve to no PayType (null) are left out of
            // both the returned list and the cache.
            PayType payType = resolvePayType(context, channel.getTypeCode(), channel.getProviderCode());
            if (payType != null) {
                PayChannelBean channelBean = new PayChannelBean();
                channelBean.setPayType(payType);
                channelBean.setChannelName(resolvePayName(payType, ""));
                channels.add(channelBean);
                // If two server entries resolve to the same PayType, both appear in the list, but
                // the map keeps only the later entry. For entries A then B, both of one type,
                // requestPayParams orders through B.
                channelByPayType.put(payType, channel);
            }
        }
        LogUtil.i("CharacterServer convert list:" + new Gson().toJson(channels));
        return channels;
    }

    @Override
    public void requestOrder(final Activity activity, final PayBean bean, String sign, final PayCallback<String> callback) {

    }

    @Override
    public void requestExtraOrder(final Activity activity, String orderId, final PayCallback<String> callback) {
    }


    /**
     * A null decrypted order fails the callback with an empty message. Otherwise the result map
     * always holds the order id under two keys, plus "params" when one is produced.
     */
    private void dealOrderInfo(final Context context, PayOrderResponseBean bean, PayBean payBean, final PayCallback<Map<String, String>> callback) {
        if (bean == null) {
            if (callback != null)
                callback.onFail("");
            return;
        }
        LogUtil.i("dealOrderInfo bean :" + bean.toString());
        //完成支付信息的获取
        PayType payType = resolvePayType(context, bean.getTypeCode(), bean.getProviderCode());
        //参数
        String params = null;
        Map<String, String> payMap = new HashMap<>();
        payMap.put("orderId", bean.getId());
        payMap.put("orderId_comfirm", bean.getId());

        // Some cases below add entries to this payData map before serialising it, so the server's
        // map is changed in place.
        Map<String, String> map = bean.getPayData();

        switch (payType) {
            case XIAOMI:
                map.put("account", payHttpConfig.getAccountId());
                params = new Gson().toJson(map);
                break;
            // QR-code types pass on only the single URL or code string from payData, not the whole
            // map.
            case WECAHT_QRCODE:
                params = map.get("code_url");
                break;
            case WECHAT:
                // Serialised with org.json here, while the other JSON cases use Gson.
                params = new JSONObject(map).toString();
                break;
            case ALI_QRCODE:
                params = map.get("qr_code");
                break;
            case ALIPAY:
                // The sign string may hold HTML entities, and unescapeHtml4 turns them back into
                // plain characters before the string is used as params.
                params = map.get("sign");//与特殊字符有关
                if (params.contains("")) {
                    //特殊字符转义
                    params = StringEscapeUtils.unescapeHtml4(params);
                }
                break;
            case OPPO:
                // Adds the requested goods id to payData before serialising it.
                map.put("goods_id", payBean.getGoodsId());
                Gson gson = new Gson();
                params = gson.toJson(map);
                break;
            case HUAWEI2:
            case HUAWEI3:
            case VIVO:
                gson = new Gson();
                params = gson.toJson(map);
                break;
            // Pay types with no case fail the callback with the type's name. params stays null, so
            // the branch below only logs and onSuccess is not called.
            default:
                if (callback != null)
                    callback.onFail(payType.toString());
                break;
        }

        // onSuccess is reached only when a case produced params. The map then carries both order
        // id keys and "params".
        if (params != null) {
            payMap.put("params", params);
            LogUtil.i("CharacterServer pay dealOrderInfo params:" + params);
            if (callback != null) callback.onSuccess(payMap);
        } else {
            LogUtil.e("CharacterServer pay dealOrderInfo params is null");
        }
    }

    @Override
    public void requestOrderInfo(Activity activity, String orderId, final PayCallback<String> callback) {
        // Type 1 is sent on the confirm request, matching the numeric type used here.
        PayConfirmRequestBean requestBean = new PayConfirmRequestBean();
        requestBean.setOrderId(orderId);
        requestBean.setType(1);

        String content = new Gson().toJson(requestBean);
        // The confirm body is the encrypted form of the JSON, as with order creation.
        content = SecretCodec.encrypt(content);

        String url = PayApiClient.getOrderConfirmUrl() + "?appid=" + payHttpConfig.getCharacterAppId() + "&access_token=" + accessToken + "";
        // The sign is a digest over the encrypted content, so it must be computed after encryption
        // and covers exactly the bytes sent.
        String sign = Md5Util.md5Utf8(Md5Util.md5Utf8("") + content);
        url += sign;
        // Only the base URL is logged, so the access token and sign are left out of the log.
        LogUtil.i("CharacterServer payConfirm url:" + PayApiClient.getOrderConfirmUrl() + ",content:" + content);
        PayApiClient.getApiService(activity).confirmOrder(url, RequestBodies.toRequestBody(content))
                .enqueue(new BaseHttpCallback<CharacterConfirmResponse>() {
                    @Override
                    public void onFailMessage(String message) {
                        LogUtil.i("CharacterServer payConfirm onFail" + message);
                        if (callback != null)
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + message);
                    }

                    @Override
                    public void handleResponse(Call<CharacterConfirmResponse> call, Response<CharacterConfirmResponse> response) {
                        handleConfirmResponse(response);
                    }

                    // A missing body is reported as "network error". A body counts as a confirmed
                    // payment only when its status is exactly 1, and its message is passed on
                    // otherwise.
                    private void handleConfirmResponse(Response<CharacterConfirmResponse> response) {
                        //防止空指针
                        CharacterConfirmResponse body = response.body();
                        if (body == null || body.getStatus() != 1) {
                            String msg = body != null ? body.getMessage() : "network error";
                            LogUtil.i("CharacterServer payConfirm fail:" + msg);
                            if (callback != null) callback.onFail("" + msg);
                            return;
                        }
                        LogUtil.i("CharacterServer payConfirm success:" + body.toString());
                        // Success carries an empty string, so callers learn only that the confirm
                        // passed.
                        if (callback != null) callback.onSuccess("");
                    }
                });
    }

    @Override
    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
    }

    @Override
    public void queryOrderPaid(Activity activity, String orderId, String sign, PayCallback<Boolean> callback) {
    }

    @Override
    public void queryOrderPaidWithChannels(Activity activity, String orderId, String sign, List<String> channels, PayCallback<Boolean> callback) {
    }

    /**
     * A new map is built on every call and holds only the VIVO entry, whatever payType is passed.
     */
    @Override
    public Map<PayType, AbstractPayParams> getPayParamsMap(PayType payType) {
        Map<PayType, AbstractPayParams> payTypeAbstractPayParamsMap = new HashMap<>();
        payTypeAbstractPayParamsMap.put(PayType.VIVO, new VivoPayParams());
        return payTypeAbstractPayParamsMap;
    }


    @Override
    public void requestPayParams(Activity activity, PayBean payBean, PayType payType, final PayCallback<Map<String, String>> callback) {
        // Depends on an earlier successful getChannels. If that call never ran or did not list
        // this pay type, no order is created.
        PayChannelResponseBean dataBean = channelByPayType.get(payType);

        if (dataBean == null) {
            LogUtil.e("CharacterServer pay fail,dataBean == null");
            callback.onFail("");
            return;
        }

        PayRequestBean payRequestBean = buildOrderRequest(payBean.getGoodsId(), dataBean);
        // The account id on the PayBean takes priority. The init JSON's "accountId" is used only
        // when that one is empty.
        String accountId = payBean.getAccountId();
        try {
            String data = payBean.getInitJson();
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (TextUtils.isEmpty(accountId))
                    accountId = jsonObject.optString("accountId");
                // Overwritten on every call, and optString gives an empty string when the key is
                // absent, so a later init JSON without a token clears it.
                accessToken = jsonObject.optString("accessToken");
                bbAccountId = jsonObject.optString("BBAccountId");
                PayHttpManager.getInstance().getHttpConfig().setBbAccountId(bbAccountId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("CharacterServer accountId:" + accountId);
        // Only a non-empty account id updates the shared config and marks the user as logged in.
        // An empty id leaves the earlier state unchanged.
        if (!TextUtils.isEmpty(accountId)) {
            payHttpConfig.setAccountId(accountId);
            payHttpConfig.setIsLogin(true);
        }

        String content = new Gson().toJson(payRequestBean);

        // Encryption must come before signing, because the sign below is computed over the
        // encrypted content.
        content = SecretCodec.encrypt(content);

        String url = PayApiClient.getVipOrderUrl() + "?appid=" + payHttpConfig.getCharacterAppId() + "&access_token=" + accessToken + "";
        String sign = Md5Util.md5Utf8(Md5Util.md5Utf8("") + content);
        url += sign;
        LogUtil.i("CharacterServer pay url:" + PayApiClient.getVipOrderUrl() + ",content:" + content);
        // A plain Retrofit Callback is used here. onFailure notifies the caller only when the
        // throwable is non-null.
        PayApiClient.getApiService(activity).createOrder(url, RequestBodies.toRequestBody(content)).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                LogUtil.e("CharacterServer pay onFailure：" + (t != null ? t.toString() : "network"));
                if (callback != null && t != null)
                    callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + t.toString());
            }

            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // Two checks are needed: an HTTP success and then the API's own isSuccess. The
                // data field is an encrypted string that decrypts to a PayOrderResponseBean JSON.
                if (response.isSuccessful()) {
                    try {

                        ApiResponse<String> apiResp = response.body();
                        if (apiResp == null || !apiResp.isSuccess()) {
                            LogUtil.i("CharacterServer pay get order fail");
                            if (callback != null) callback.onFail("");
                            return;
                        }
                        String orderInfoJson = SecretCodec.decrypt(apiResp.getData());
                        Type type = new TypeToken<PayOrderResponseBean>() {
                        }.getType();
                        PayOrderResponseBean bean = new Gson().fromJson(orderInfoJson, type);
                        dealOrderInfo(activity, bean, payBean, callback);
                    } catch (Exception e) {
                        LogUtil.i("CharacterServer pay " + e.toString());
                        if (callback != null)
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + e.toString());
                    }
                } else {
                    LogUtil.i("CharacterServer pay network error");
                    if (callback != null)
                        callback.onFail("网络异常，请切换到不同网络尝试.错误信息：network error");
                }
            }
        });
    }

    /**
     * vivo 支付参数
     */
    public static class VivoPayParams extends AbstractPayParams {

        //参数对应的适配的key
        public static final String transNoKey = getKey(PayType.VIVO, "transNo");
        /**
         * Each key comes from getKey for the VIVO pay type, so the built map uses these adapted
         * keys rather than the raw field names.
         */
        public static final String amountKey = getKey(PayType.VIVO, "amount");
        public static final String signKey = getKey(PayType.VIVO, "sign");
        public static final String productNameKey = getKey(PayType.VIVO, "productName");
        public static final String productDescKey = getKey(PayType.VIVO, "productDesc");
        public static final String notifyUrlKey = getKey(PayType.VIVO, "notifyUrl");
        public static final String blankKey = getKey(PayType.VIVO, "");
        public static final String cpOrderNumberKey = getKey(PayType.VIVO, "cpOrderNumber");
        public static final String expireTimeKey = getKey(PayType.VIVO, "expireTime");
        public static final String extUidKey = getKey(PayType.VIVO, "extuid");

        @Override
        public Map<String, Object> build(String json) {
            try {
                // Field names in the JSON differ from the keys they fill: "productDes" fills the
                // productDesc key and "vivoSignature" fills the sign key.
                JSONObject jsonObject = new JSONObject(json);
                // productPrice is read with optInt, which gives 0 when the value is absent or not
                // numeric, and is then turned into a string. For example, 1200 becomes "1200".
                return buildVivoParams(
                        jsonObject.optString("transNo"),
                        String.valueOf(jsonObject.optInt("productPrice")),
                        jsonObject.optString("productName"),
                        jsonObject.optString("productDes"),
                        jsonObject.optString("vivoSignature"),
                        jsonObject.optString("notifyUrl"),
                        jsonObject.optString(""),
                        jsonObject.optString("cpOrderNumber"),
                        jsonObject.optString("expireTime"),
                        jsonObject.optString("extuid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a parse error the result is an empty map instead of null, so callers can still
            // iterate it.
            return new HashMap<>();
        }


        /**
         * Every argument is put under its key even when empty, so the map always holds all ten
         * keys.
         */
        public Map<String, Object> buildVivoParams(String transNo, String amount, String productName, String productDesc, String signatureMsg, String notifyUrl, String blank, String cpOrderNumber, String expireTime, String extUid) {
            Map<String, Object> params = new HashMap<>();

            params.put(transNoKey, transNo);
            params.put(amountKey, amount);
            params.put(productNameKey, productName);
            params.put(productDescKey, productDesc);
            params.put(signKey, signatureMsg);
            params.put(notifyUrlKey, notifyUrl);
            params.put(blankKey, blank);
            params.put(cpOrderNumberKey, cpOrderNumber);
            params.put(expireTimeKey, expireTime);
            params.put(extUidKey, extUid);

            return params;
        }

    }


}
