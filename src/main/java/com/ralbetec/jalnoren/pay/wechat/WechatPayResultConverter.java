/*
 * Turns a WeChat payment callback map into a PayResult. It copies the raw map and the "err_str"
 * message, parses "err_code" as an integer and maps that code to a status. convert is the untyped
 * entry point and forwards to toPayResult.
 */
package com.ralbetec.jalnoren.pay.wechat;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.PayResult;

import java.util.Map;

/**
 * 微信支付 回调结果转换
 */
public class WechatPayResultConverter implements IPayResultConverter {
    public PayResult toPayResult(Map<String, String> result) {
        PayResult payResult = new PayResult();
        try {
            payResult.setPayType(PayType.WECHAT);
            payResult.setResult(result);
            payResult.setMessage(result.get("err_str"));
            // A missing or non-numeric "err_code" throws here. The catch prints the error, and the
            // partly filled result is still returned without a code or status set.
            payResult.setCode(Integer.parseInt(result.get("err_code")));
            switch (payResult.getCode()) {
                case 0://支付成功
                    payResult.setStatus(1);
                    break;
                case -1://支付失败
                    payResult.setStatus(2);
                    break;
                // Although it sits mid-switch, default only takes codes with no label of their
                // own, e.g. 5 becomes status 6; its break stops it falling into the -2 case.
                default:
                    payResult.setStatus(6);
                    break;
                case -2://取消支付
                    payResult.setStatus(3);
                    break;
                case -3://发送失败
                    payResult.setStatus(7);
                    break;
                case -4://认证被否决
                    payResult.setStatus(8);
                    break;
                case -5://微信不支持
                    payResult.setStatus(9);
                    break;
                case 97:
                    payResult.setStatus(97);
                    break;
                case -999:
                    payResult.setStatus(10);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    @Override
    public Object convert(Map map) {
        return toPayResult(map);
    }
}
