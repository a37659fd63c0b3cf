/*
 * Builds the LianYongAccountService Retrofit client once and reuses it for every later call.
 */
package com.ralbetec.jalnoren.account.mamale.api;

import com.ralbetec.jalnoren.account.core.AccountConfig;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager  {

    private static LianYongAccountService accountService;

    public static LianYongAccountService getLianYongAccountService(){
        // After the first call the cached service is returned, so later changes to AccountConfig's
        // Retrofit or base URL are not picked up.
        if(accountService==null){
            // A Retrofit supplied through AccountConfig comes first. Otherwise a client is built
            // from NetworkManager under a fixed key, with RxJava call adapters and Gson
            // conversion.
            if(AccountConfig.INSTANCE.getRetrofit()==null){
                // The account server cannot be had: its base URL is the AccountConfig setting.
                accountService = NetworkManager.getInstance("framework_account_rx_json")
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .setBaseUrl(AccountConfig.INSTANCE.getBaseUrl())
                        .create(LianYongAccountService.class);
            }else{
                accountService = AccountConfig.INSTANCE.getRetrofit().create(LianYongAccountService.class);
            }

        }
        return accountService;
    }
}
