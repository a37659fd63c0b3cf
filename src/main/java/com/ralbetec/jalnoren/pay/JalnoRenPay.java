/*
 * Fluent entry point for starting a payment. with() returns one shared instance rebound to the
 * given Activity, payType() resolves a platform factory, and params() and customPayParamsMap()
 * supply the order data. setOnPaymentListener() registers a listener with PayGlobalController, and
 * start() builds the parameter map and dispatches it to the factory's IPayCall. Calls must follow
 * that order, since listener registration and start() read mPayType and mPlatformFactory as they
 * stand when called. The static initialize() and destroy() visit the factory of every PayType, and
 * exit() drops the shared instance.
 */
package com.ralbetec.jalnoren.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.BayBusPayHelper;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IPayResultConverter;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 包名：com.ralbetec.jalnoren.pay
 */
public class JalnoRenPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across with() calls and cleared only by exit(); fields set on it, such as the pay
     * type or custom builders, carry over to the next caller until overwritten.
     */
    private static JalnoRenPay mInstance;
    private Activity mActivity;
    private IPayCall mCall;
    private PayType mPayType;
    private AbstractPlatformFactory mPlatformFactory;
    private String mParamsJson;
    private Map<PayType, AbstractPayParams> customPayParamsMap;

    /**
     * Private, so instances come only from with().
     */
    private JalnoRenPay(Activity activity) {
        super();
        this.mActivity = activity;
    }

    public static JalnoRenPay with(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "with(Activity)", new Class[]{Activity.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay) proxyResult.result;
        }
        // The lock guards creation only; the Activity is reassigned after it on every call, so the
        // latest caller's Activity is the one used.
        synchronized (JalnoRenPay.class) {
            if (mInstance == null) {
                mInstance = new JalnoRenPay(activity);
            }
        }
        mInstance.mActivity = activity;
        ThreadHelper.init();
        return mInstance;
    }

    /**
     * Null until start() has run with a factory that returned a call.
     */
    public IPayCall getCall() {
        return mCall;
    }

    public static void initialize(final Application application, final PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{application, payConfig}, null, changeQuickRedirect, true, "initialize(Application,PayConfig)", new Class[]{Application.class, PayConfig.class}, void.class).isSupported) {
            return;
        }
        // A null payConfig throws NullPointerException here, before any factory is initialised;
        // its toString() output, credentials included, goes to the log.
        LogUtil.i("JalnoRenPay initialize payConfig:" + payConfig.toString());
        PayType[] payTypes = PayType.values();
        for (PayType payType : payTypes) {
            AbstractPlatformFactory factory = AbstractPlatformFactory.factory(application, payType);
            if (factory != null) {
                factory.init(application, payConfig);
            }
        }
        BayBusPayHelper.registerLifecycleCallbacks(application);
    }

    public static void initAGConnect(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "initAGConnect(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        try {
            // looked up by reflection; the class may be absent
            Class className = Class.forName("com.ralbetec.jalnoren.pay.huawei.AGConnectUtil");
            Method method = className.getMethod("initAGConnect", new Class[]{Context.class});
            // For a static method, reflection ignores the receiver, so the placeholder Object is
            // never a target; any failure, a missing class included, is swallowed and the call
            // returns normally.
            method.invoke(new Object(), new Object[]{context});
        } catch (Exception e) {
        }
    }

    public static void destroy(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "destroy(Application)", new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        PayType[] payTypes = PayType.values();
        for (PayType payType : payTypes) {
            AbstractPlatformFactory factory = AbstractPlatformFactory.factory(application, payType);
            if (factory != null) {
                factory.destroy(application);
            }
        }
    }

    public JalnoRenPay payType(PayType payType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, "payType(PayType)", new Class[]{PayType.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay) proxyResult.result;
        }
        mPayType = payType;
        // Resolved against the Activity held now; a null factory makes start() return false later.
        mPlatformFactory = AbstractPlatformFactory.factory(mActivity, payType);
        return this;
    }

    public JalnoRenPay isDebug(boolean isDebug) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "isDebug(boolean)", new Class[]{boolean.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay) proxyResult.result;
        }

        // Sets a global log flag, not a per-instance one.
        LogUtil.setIsDebug(isDebug);
        return this;
    }

    public JalnoRenPay params(String paramsJson) {
        // Stored as raw text and parsed only in start(), by whichever params builder is chosen
        // there.
        this.mParamsJson = paramsJson;
        return this;
    }

    public JalnoRenPay customPayParamsMap(Map<PayType, AbstractPayParams> customPayParamsMap) {
        this.customPayParamsMap = customPayParamsMap;
        return this;
    }

    public JalnoRenPay setOnPaymentListener(IOnPaymentListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "setOnPaymentListener(IOnPaymentListener)", new Class[]{IOnPaymentListener.class}, JalnoRenPay.class);
        if (proxyResult.isSupported) {
            return (JalnoRenPay) proxyResult.result;
        }

        // Uses the pay type and Activity held at this moment, so payType() must already have been
        // called.
        PayGlobalController.getInstance().register(mPayType, mActivity, listener);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean start() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "start()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = false;
        // Stays an empty map when there is neither a custom builder nor a factory.
        Map<String, Object> params = new HashMap<>();
        // Example: with a custom entry only for WECHAT and mPayType ALIPAY, the factory's builder
        // is used; with an ALIPAY entry, that entry wins even when the factory is null, though
        // start() then still returns false.
        if (customPayParamsMap != null && customPayParamsMap.get(mPayType) != null) {
            params = customPayParamsMap.get(mPayType).build(mParamsJson);
        } else if (mPlatformFactory != null) {
            params = mPlatformFactory.params().build(mParamsJson);
        }
        // A builder that returns null also ends here with false and nothing sent.
        if (mPlatformFactory != null && mPayType != null && params != null) {
            // Extras and the converter are stored on the controller before the call starts, so
            // they are in place when the platform reports back.
            PayGlobalController.getInstance().putExtras(params);
            mCall = mPlatformFactory.call(mActivity);
            IPayResultConverter converterAdapter = mPlatformFactory.resultConverter();
            PayGlobalController.getInstance().setConverterAdapter(converterAdapter);
            if (mCall != null) {
                mCall.call(params);
            }
            // True means a factory and params were present, not that a call was made: it is also
            // set when the factory returned no call.
            result = true;
        }
        return result;
    }

    public void exit(Activity activity, ExitCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "exit(Activity,ExitCallback)", new Class[]{Activity.class, ExitCallback.class}, void.class).isSupported) {
            return;
        }

        // The shared instance is dropped, so the next with() creates a new one, while this object
        // keeps mCall for the exit below. If start() never produced a call, callback is never
        // invoked.
        PayGlobalController.getInstance().release();
        mActivity = null;
        mInstance = null;
        if (mCall != null) {
            mCall.exit(activity, callback);
        }
    }
}
