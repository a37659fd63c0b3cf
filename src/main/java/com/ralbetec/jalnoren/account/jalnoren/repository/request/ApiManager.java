/*
 * The service is cached in a static field together with the key it was built for: the configured
 * Retrofit when there is one, otherwise the base URL string. Each call recomputes the key and
 * rebuilds the service only when the key no longer equals the cached one.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.request;

import com.ralbetec.jalnoren.account.core.AccountConfig;
import com.ralbetec.jalnoren.network.HttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Hands out the account server's service: on the Retrofit given to AccountHelper.init, else on
 * one made for the base URL setting (AccountConfig.getBaseUrl, this machine by default).
 */
public class ApiManager {
    private static AccountService accountService;
    private static Object builtFor;

    public static AccountService getAccountService() {
        Retrofit retrofit = AccountConfig.INSTANCE.getRetrofit();
        Object key = retrofit != null ? retrofit : AccountConfig.INSTANCE.getBaseUrl();
        // Example: the service was built for base URL A, and the setting later changes to B. The
        // keys differ, so a new Retrofit and service are made, and later calls with B return that
        // cached service.
        if (accountService == null || !key.equals(builtFor)) {
            if (retrofit == null) {
                // Scalars is added before Gson, so String bodies and replies go through it, and
                // Gson handles every other type.
                retrofit = new Retrofit.Builder()
                        .baseUrl(AccountConfig.INSTANCE.getBaseUrl())
                        .client(HttpClient.RECORDED)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            accountService = retrofit.create(AccountService.class);
            builtFor = key;
        }
        return accountService;
    }
}
