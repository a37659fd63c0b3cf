/*
 * Maps a server-reported payment group and code name pair to a PayType and supplies a display name
 * for it. It also declares the asynchronous operations each provider subclass must implement:
 * listing channels, placing and extending orders, fetching pay parameters and order info, and
 * checking paid or restored purchases. Subclasses share payHttpConfig, which stays null until
 * setPayHttpConfig is called, so it should be set before any of those operations run. Results come
 * back through callbacks rather than return values.
 */
package com.ralbetec.jalnoren.pay.http.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.huawei.PayCallback;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.List;
import java.util.Map;

/**
 * 基础支付渠道，各服务商实现具体的功能
 */
public abstract  class BasePayChannel {

    /**
     * Names matched against the group and code strings from the server. Group IntegratePay
     * combines with a vendor code name, while the other payment kinds use the same string for both
     * group and code.
     */
    protected String integratePayType = "IntegratePay";//集成支付
    protected String wechatPayType = "WechatPay";
    protected String wechatAppletPayType = "WechatAppletPay";
    protected String alipayType = "Alipay";
    protected String miPayType = "MiPay";
    protected String oppoPayType = "OppoPay";
    protected String vivoPayType = "VivoPay";
    protected String huaweiPayType = "HuaweiPay";
    protected String huaweiInAppType = "HuaweiInApp";
    protected String aliPrepayType = "AliPrepay";
    protected String wechatNativePayType = "WechatNativePay";

    //支付的参数
    protected PayHttpConfig payHttpConfig = null;


    /**
     * Only exact, case-sensitive pairs match and anything else returns null, e.g.
     * ("IntegratePay","MiPay") gives XIAOMI but ("IntegratePay","Alipay") gives null. The second
     * if-chain starts afresh, yet none of its pairs overlap the first chain's three, so at most
     * one branch assigns. Equals is called on the constant, so null names simply fail to match.
     */
    public PayType resolvePayType(Context context,String groupName,String codeName){
        PayType payType = null;
        if(alipayType.equals(groupName)&&alipayType.equals(codeName)){
            payType = PayType.ALIPAY;
        }else if(wechatPayType.equals(groupName)&&wechatPayType.equals(codeName)){
            payType = PayType.WECHAT;
        }else if(integratePayType.equals(groupName)&&huaweiPayType.equals(codeName)){
            // The Huawei type is decided by PayType from the context rather than fixed here.
            payType = PayType.getHuaweiPayType(context);
        }
        if(integratePayType.equals(groupName)&&huaweiInAppType.equals(codeName)){
            payType = PayType.HUAWEI;
        }else if(integratePayType.equals(groupName)&&miPayType.equals(codeName)){
            payType = PayType.XIAOMI;
        }else if(integratePayType.equals(groupName)&&oppoPayType.equals(codeName)){
            payType = PayType.OPPO;
        }else if(integratePayType.equals(groupName)&&vivoPayType.equals(codeName)){
            payType = PayType.VIVO;
        }else if(wechatNativePayType.equals(groupName)&&wechatNativePayType.equals(codeName)){
            payType = PayType.WECAHT_QRCODE;
        }else if(aliPrepayType.equals(groupName)&&aliPrepayType.equals(codeName)){
            payType = PayType.ALI_QRCODE;
        }else if(wechatAppletPayType.equals(groupName)&&wechatAppletPayType.equals(codeName)){
            payType = PayType.WECHAT_APPLET;
        }
        return payType;
    }



    /**
     * A non-empty server name wins; an empty or null name falls back to PayType's default name
     * looked up by index, and that path needs a non-null payType.
     */
    public String resolvePayName(PayType payType,String name){
        if(TextUtils.isEmpty(name)){
            return PayType.getName(payType.getIndex());
        }
        return name;
    }

    /**
     * 设置支付相关的参数
     * @param payHttpConfig
     */
    public void setPayHttpConfig(PayHttpConfig payHttpConfig){
        this.payHttpConfig = payHttpConfig;
    }

    /**
     * 获取支付渠道
     * @param context
     * @param callback
     */
    public abstract  void getChannels(Context context, IGetChannelCallback callback);


    /**
     * 订阅是否已支付
     * @param activity
     * @param payType
     * @param callback
     */
    public abstract void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback);


    /**
     * 请求渠道支付相关参数
     * @param activity
     * @param  payData
     * @param  payType
     * @param callback
     */
    public abstract void requestPayParams(Activity activity, PayBean payData, PayType payType, PayCallback<Map<String, String>> callback);


    /**
     * 是否订购
     * @param activity
     * @param channelTrade
     * @param outTradeNo
     * @param callback
     */
    public abstract void queryOrderPaid(Activity activity, String channelTrade, String outTradeNo, PayCallback<Boolean> callback);

    /**
     * 是否订购
     * @param activity
     * @param channelTrade
     * @param outTradeNo
     * @param typeNames
     * @param callback
     */
    public abstract void queryOrderPaidWithChannels(Activity activity, String channelTrade, String outTradeNo,
                                               List<String> typeNames, PayCallback<Boolean> callback);

    /**
     * 请求下单
     * @param activity
     * @param payData
     * @param category
     * @param callback
     */
    public abstract void requestOrder(Activity activity, PayBean payData,String category,PayCallback<String> callback);

    /**
     * 扩展下单
     * @param activity
     * @param channelTrade
     * @param callback
     */
    public abstract void requestExtraOrder(Activity activity, String channelTrade, PayCallback<String> callback);

    /**
     * 请求订单信息
     * @param activity
     * @param channelTrade
     * @param callback
     */
    public abstract void requestOrderInfo(Activity activity, String channelTrade,PayCallback<String> callback);


    /**
     * Abstract; each provider returns its PayType-keyed parameter objects for the given type.
     */
    public abstract Map<PayType,AbstractPayParams> getPayParamsMap(PayType type);
}
