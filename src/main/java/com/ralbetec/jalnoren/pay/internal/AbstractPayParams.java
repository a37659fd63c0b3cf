/*
 * Base for per-platform payment parameter builders: subclasses turn a string into a map of
 * business parameters.
 */
package com.ralbetec.jalnoren.pay.internal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.PayType;

import java.util.Locale;
import java.util.Map;

public abstract class AbstractPayParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 业务参数
     */
    public abstract Map<String,Object> build(String parm);

    public static String getKey(PayType type,String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type,key},null,changeQuickRedirect,true,"getKey(PayType,String)",new Class[]{PayType.class,String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        } else {
            // Prefixes key with the PayType name lower-cased in the default locale, so a constant
            // ABC with key id gives abc_id.
            return type.name().toLowerCase(Locale.getDefault()) + "_" + key;
        }
    }
}
