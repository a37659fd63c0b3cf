/*
 * Keeps NetworkImpl instances in NetWorkTaskPool by string key and offers static shortcuts to two
 * preconfigured ones. Class initialization builds a JSON instance (RxJava call adapter, Gson
 * converter) and a plain-string instance (RxJava adapter, scalars converter); each one finishes
 * with useDefaultConfig. create and getInstance() use the JSON instance, createString and
 * getStringInstance use the scalars one, and getInstance(String) creates an instance for any other
 * key on first request.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaderUtil;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pool key of the Gson-converting instance, which getInstance() returns and create uses.
     */
    private static final String jsonInstanceKey = "framework_rx_json";
    /**
     * Pool key of the scalars-converting instance, used by createString and getStringInstance.
     */
    private static final String scalarsInstanceKey = "framework_rx_scalars";

    static {
        (NetworkManager.getInstance(jsonInstanceKey).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()))
                .useDefaultConfig();
        (NetworkManager.getInstance(scalarsInstanceKey).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()))
                .useDefaultConfig();
    }

    /**
     * Service proxies built here decode responses with the JSON instance's Gson converter.
     */
    public static <T> T create(Class<T> service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true,
                "create(Class)", new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return NetworkManager.getInstance(jsonInstanceKey).create(service);
    }

    /**
     * Same as create, but on the scalars instance, so response bodies convert to strings or
     * primitive values.
     */
    public static <T> T createString(Class<T> service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true,
                "createString(Class)", new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return NetworkManager.getInstance(scalarsInstanceKey).create(service);
    }

    public static INetwork getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()",
                new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        return NetworkManager.getInstance(jsonInstanceKey);
    }

    /**
     * The first request for a key builds a NetworkImpl and adds it to the pool. Later requests
     * return the pooled object, so settings applied to it carry over to every caller. A null or
     * empty key yields a NetworkImpl over the default BBNetwork.
     */
    public static INetwork getInstance(String instanceKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instanceKey}, null, changeQuickRedirect, true,
                "getInstance(String)", new Class[]{String.class}, INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        if (NetWorkTaskPool.getInstance().get(instanceKey) != null) {
            return (INetwork) NetWorkTaskPool.getInstance().get(instanceKey);
        }
        NetworkImpl instance = new NetworkImpl(instanceKey);
        NetWorkTaskPool.getInstance().add(instanceKey, instance);
        return instance;
    }

    public static INetwork getStringInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "getStringInstance()", new Class[0], INetwork.class);
        if (result.isSupported) {
            return (INetwork) result.result;
        }
        return NetworkManager.getInstance(scalarsInstanceKey);
    }

    /**
     * Passes the callback to CommonHeaderUtil rather than to a pooled instance. Per-instance
     * callbacks go through INetwork.setCommonHeaders.
     */
    public static void init(InitCommonHeaderCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, null, changeQuickRedirect, true,
                "init(InitCommonHeaderCallback)", new Class[]{InitCommonHeaderCallback.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        CommonHeaderUtil.setCommonHeaderCallback(callBack);
    }
}
