/*
 * Wraps the server's order string into a one-entry map under KEY_ORDER_STR, a key namespaced by
 * PayType.ALIPAY through getKey.
 */
package com.ralbetec.jalnoren.pay.alipay;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay params: the signed order string the server returns goes to PayTask as it is.
 */
public class AliPayParams extends AbstractPayParams {
    public static final String KEY_ORDER_STR = getKey(PayType.ALIPAY, "orderStr");

    @Override
    public Map<String, Object> build(String value) {
        Map<String, Object> params = new HashMap<>();
        // A null value is stored as null, since HashMap accepts it.
        params.put(KEY_ORDER_STR, value);
        return params;
    }
}
