/*
 * Creates a Retrofit proxy for a service interface against the manager base URL. It uses
 * HttpClient.RECORDED as the OkHttp client, with RxJava call adapters and Gson conversion.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.network.HttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the business servers. The parent-center server is the manager
 * base URL setting
 * (UrlUtil.getURL4JalnorenManager, this machine by default).
 */
public class ApiManager {
    public static <T> T createParentService(Class<T> service) {
        // A new Retrofit is built on every call, so a changed base-URL setting reaches services
        // created afterwards. Retrofit needs the base to end with '/', which UrlUtil's setting
        // supplies.
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .client(HttpClient.RECORDED)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
