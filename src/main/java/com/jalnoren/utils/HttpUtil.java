/*
 * Sends GET and form POST requests to any full URL through one lazily built Retrofit service,
 * taken from NetworkManager's platform_request instance with RxJava2 and Gson adapters. The reply
 * comes as a Response of BBResponse, so the observer also sees the HTTP status. Requests run on
 * the io scheduler, and with no observeOn the observer is called there as well.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The game's own HTTP requests (base/getRequest, base/postRequest): any url, through the app's
 * network stack (common headers, redirects, cache), the BBResponse reply handed to the observer.
 */
public class HttpUtil {
    private static final String INSTANCE_KEY = "platform_request";
    private static Service service;

    interface Service {
        @GET
        Observable<Response<BBResponse<Object>>> get(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<Response<BBResponse<Object>>> post(@Url String url, @FieldMap Map<String, Object> params);
    }

    private static synchronized Service service() {
        if (service == null) {
            // Built once under the class lock, so concurrent first calls share a single service.
            service = NetworkManager.getInstance(INSTANCE_KEY)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .useDefaultConfig()
                    .create(Service.class);
        }
        return service;
    }

    public static void getRequest(String url, BBResponseObserver<BBResponse<Object>> observer) {
        service().get(url).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    public static void postRequest(String url, Map<String, Object> params, BBResponseObserver<BBResponse<Object>> observer) {
        // Retrofit rejects a null FieldMap, so a null params map is sent as an empty form.
        service().post(url, params == null ? new HashMap<String, Object>() : params)
                .subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
