/*
 * Pairs an event key with an event value as public mutable fields and reports whether both are
 * blank.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能：数据集合，将eventKey与eventValue绑定
 */
public class EventData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String eventKey;
    public String eventValue;

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isEmpty()",
                new Class[0], boolean.class);
        // Without a patch, the result is true only when both fields are null or "". For example,
        // key "" and value "x" gives false, so an entry holding only a value is not empty.
        if(result.isSupported){
            return (Boolean)result.result;
        } else return TextUtils.isEmpty(eventKey) && TextUtils.isEmpty(eventValue);
    }
}
