/*
 * Hands out one shared AccountService built with Retrofit over HttpClient.RECORDED, with RxJava 1
 * call adapters and Gson parsing.
 */
package com.jalnoren.plugin.account.api;

import com.ralbetec.jalnoren.account.core.AccountConfig;
import com.ralbetec.jalnoren.network.HttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 帐号组件接口实例化: the service on the account server (AccountConfig.getBaseUrl, a setting that
 * points at this machine by default), built again when that setting changes.
 */
public class AccountManage {

    private static AccountService service;
    private static String builtFor;

    /**
     * Synchronized so two threads never build the service at once or see builtFor and service out
     * of step.
     */
    public static synchronized AccountService get() {
        String baseUrl = AccountConfig.INSTANCE.getBaseUrl();
        // The base URL is read on every call: if it changed from a to b since the last build, b no
        // longer equals builtFor and a new service is made, otherwise the cached one is returned.
        if (service == null || !baseUrl.equals(builtFor)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HttpClient.RECORDED)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(AccountService.class);
            builtFor = baseUrl;
        }
        return service;
    }
}
