/*
 * Turns the string map returned by Alipay's payV2 into a PayResult. It keeps the raw map, uses
 * memo as the message, parses resultStatus as the code and maps that code to an internal status
 * number.
 */
package com.ralbetec.jalnoren.pay.alipay;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.PayResult;

import java.util.Map;


public class AliPayResultConverter implements IPayResultConverter {

    public PayResult convertResult(Map<String, String> payResultMap) {
        PayResult rollingPayResult = new PayResult();
        try {
            rollingPayResult.setPayType(PayType.ALIPAY);
            rollingPayResult.setResult(payResultMap);
            rollingPayResult.setMessage(payResultMap.get("memo"));
            // A missing or non-numeric resultStatus throws here, and so does a null map at the
            // line above. The catch then returns the partly filled result with its status never
            // set.
            rollingPayResult.setCode(Integer.parseInt(payResultMap.get("resultStatus")));
            // maps the Alipay resultStatus to the internal status code
            switch (rollingPayResult.getCode()) {
                case 9000:
                    rollingPayResult.setStatus(1);
                    break;
                case 4000:
                case 6004:
                    rollingPayResult.setStatus(2);
                    break;
                // Example: resultStatus "6001" parses to code 6001 and gives status 3.
                case 6001:
                    rollingPayResult.setStatus(3);
                    break;
                case 6002:
                    rollingPayResult.setStatus(5);
                    break;
                case 5000:
                    rollingPayResult.setStatus(4);
                    break;
                // Any other code, for example 8000, gets status 6.
                default:
                    rollingPayResult.setStatus(6);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rollingPayResult;
    }

    @Override
    public Object convert(Map map) {
        return convertResult(map);
    }
}
