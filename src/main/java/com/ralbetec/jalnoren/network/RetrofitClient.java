/*
 * Wraps one Retrofit.Builder that callers configure through chained package-private setters and
 * then turn into a Retrofit with getRetrofit. The builder starts out with an RxJava2 call adapter
 * factory, and setBaseUrl has to be called before getRetrofit because Retrofit.Builder.build fails
 * without a base URL. Every method first lets a PatchProxy redirect return its own result and
 * skips the body when it does.
 */
package com.ralbetec.jalnoren.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.network.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile RetrofitClient instance;
    private Retrofit.Builder mRetrofitBuilder;
    private List<? extends Converter.Factory> mFactorys;

    /**
     * Adding RxJava2CallAdapterFactory here puts it ahead of any factory added later, and Retrofit
     * tries call adapter factories in the order they were added.
     */
    public RetrofitClient() {
        mRetrofitBuilder = new Retrofit.Builder();
        mFactorys = new ArrayList<>();
        mRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    RetrofitClient setBaseUrl(String baseUrl) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[] { baseUrl }, this, changeQuickRedirect, false, "setBaseUrl(String)",
                        new Class[] { String.class }, RetrofitClient.class);
        if (result.isSupported) {
            return (RetrofitClient) result.result;
        }
        mRetrofitBuilder.baseUrl(baseUrl);
        return this;
    }

    RetrofitClient addCallAdapterFactory(CallAdapter.Factory factory) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[] { factory }, this, changeQuickRedirect, false,
                        "addCallAdapterFactory(CallAdapter$Factory)", new Class[] { CallAdapter.Factory.class },
                        RetrofitClient.class);
        if (result.isSupported) {
            return (RetrofitClient) result.result;
        }
        Utils.checkNotNull(factory, "call adapter factory == null");
        mRetrofitBuilder.addCallAdapterFactory(factory);
        return this;
    }

    RetrofitClient addConverterFactory(Converter.Factory factory) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[] { factory }, this, changeQuickRedirect, false,
                        "addConverterFactory(Converter$Factory)", new Class[] { Converter.Factory.class },
                        RetrofitClient.class);
        if (result.isSupported) {
            return (RetrofitClient) result.result;
        }
        Utils.checkNotNull(factory, "convert factory == null");
        for (Converter.Factory f : mFactorys) {
            if (f.getClass().getSimpleName().equals(factory.getClass().getSimpleName())) {
                return this;
            }
        }
        mRetrofitBuilder.addConverterFactory(factory);
        return this;
    }

    Retrofit getRetrofit(OkHttpClient client) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[] { client }, this, changeQuickRedirect, false,
                        "getRetrofit(OkHttpClient)", new Class[] { OkHttpClient.class }, Retrofit.class);
        if (result.isSupported) {
            return (Retrofit) result.result;
        }
        // Picks the HTTP client in three steps: first the caller's client, then the global client
        // of the network registered under the most recent task tag when that network is a
        // BBNetworkImpl, and otherwise the OkHttpClient of a newly built HttpClient.
        if (client == null) {
            IBBNetwork network = BBNetwork.getInstance(BBNetwork.getRecentsNetworkTask());
            if (network != null && network instanceof BBNetworkImpl) {
                client = ((BBNetworkImpl) network).getGlobalHttpClient();
            }
        }
        if (client == null) {
            client = new HttpClient().getOkHttpClient();
        }
        // The builder is shared across calls, so each build reuses every factory and the base URL
        // set so far, and this call's client replaces any client set earlier.
        return mRetrofitBuilder.client(client).build();
    }
}
