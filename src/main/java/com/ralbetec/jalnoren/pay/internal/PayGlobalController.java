package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.PayType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds what a running payment shares with the platform callbacks (WeChat entry activities,
 * Alipay handler): the call's params, the result converter and the listener per pay type.
 */
public class PayGlobalController {
    private static final PayGlobalController INSTANCE = new PayGlobalController();
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<PayType, IOnPaymentListener> listeners = new HashMap<>();
    private WeakReference<Activity> activityRef;
    private IPayResultConverter converterAdapter;

    public static PayGlobalController getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PayType payType, Activity activity, IOnPaymentListener listener) {
        activityRef = new WeakReference<>(activity);
        listeners.put(payType, listener);
    }

    public synchronized void putExtras(Map<String, Object> params) {
        extras.putAll(params);
    }

    public synchronized Map<String, Object> getExtras() {
        return extras;
    }

    public synchronized void setConverterAdapter(IPayResultConverter converterAdapter) {
        this.converterAdapter = converterAdapter;
    }

    /**
     * Converts the platform result and hands it to the listener registered for the pay type.
     */
    public void requestHandler(PayType payType, Map<String, String> result) {
        IOnPaymentListener listener;
        IPayResultConverter converter;
        synchronized (this) {
            listener = listeners.get(payType);
            converter = converterAdapter;
        }
        LogUtil.i("requestHandler payType:" + payType + " result:" + CollectionUtil.mapToString(result));
        if (listener != null) {
            listener.onResult(converter != null ? converter.convert(result) : result);
        }
    }

    public synchronized void release() {
        extras.clear();
        listeners.clear();
        converterAdapter = null;
        activityRef = null;
    }
}
