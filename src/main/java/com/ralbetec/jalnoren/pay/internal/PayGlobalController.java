/*
 * One eagerly created instance carries state from the start of a payment until release. Setup is
 * register, putExtras and setConverterAdapter, before the platform side calls requestHandler;
 * release then clears everything. A requestHandler after release finds no listener, so the result
 * is logged and dropped.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.PayType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the running payment shares with the platform callbacks (WeChat entry activities,
 * Alipay handler): the call's params, its result converter and its listener. One payment runs at
 * a time: the last registration and converter win.
 */
public class PayGlobalController {
    private static final PayGlobalController INSTANCE = new PayGlobalController();
    /**
     * putExtras merges into this map: later keys overwrite earlier ones, and older keys remain
     * until release.
     */
    private final Map<String, Object> extras = new HashMap<>();
    private PayType payType;
    private IOnPaymentListener listener;
    private WeakReference<Activity> activityRef;
    private IPayResultConverter converterAdapter;

    public static PayGlobalController getInstance() {
        return INSTANCE;
    }

    /**
     * Leaves extras and the converter untouched, so they keep an earlier payment's values unless
     * release ran in between. The Activity is held weakly so a finished screen is not kept alive.
     */
    public synchronized void register(PayType payType, Activity activity, IOnPaymentListener listener) {
        activityRef = new WeakReference<>(activity);
        this.payType = payType;
        this.listener = listener;
    }

    public synchronized void putExtras(Map<String, Object> params) {
        extras.putAll(params);
    }

    /**
     * Returns the map itself, not a copy, so it reflects later putExtras and release calls.
     */
    public synchronized Map<String, Object> getExtras() {
        return extras;
    }

    public synchronized void setConverterAdapter(IPayResultConverter converterAdapter) {
        this.converterAdapter = converterAdapter;
    }

    /**
     * Converts the platform result and hands it to the registered listener.
     */
    public void requestHandler(PayType resultType, Map<String, String> result) {
        IOnPaymentListener current;
        IPayResultConverter converter;
        // The fields are read under the lock and the listener runs outside it, so other threads
        // can register or release meanwhile. A concurrent release still lets this result reach the
        // listener read here.
        synchronized (this) {
            current = listener;
            converter = converterAdapter;
        }
        // payType is only logged beside resultType; the two are never compared.
        LogUtil.i("requestHandler payType:" + resultType + " registered:" + payType + " result:" + CollectionUtil.mapToString(result));
        if (current != null) {
            // Without a converter, the raw result map itself is delivered.
            current.onResult(converter != null ? converter.convert(result) : result);
        }
    }

    public synchronized void release() {
        extras.clear();
        payType = null;
        listener = null;
        converterAdapter = null;
        activityRef = null;
    }
}
