/*
 * Retrofit interface of three POST calls, each taking its absolute URL through @Url and a prebuilt
 * RequestBody. Channels arrive as a list inside the ApiResponse envelope and an order as a String
 * in data. The confirmation comes back as a flat CharacterConfirmResponse with no envelope.
 */
package com.ralbetec.jalnoren.pay.http.character;

import com.ralbetec.jalnoren.pay.http.channel.api.ApiResponse;
import com.ralbetec.jalnoren.pay.http.crypto.model.CharacterConfirmResponse;
import com.ralbetec.jalnoren.pay.http.crypto.model.PayChannelResponseBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Character pay server calls (full URLs from {@link PayApiClient}).
 */
public interface PayApi {
    @POST
    Call<ApiResponse<List<PayChannelResponseBean>>> getPayChannels(@Url String url, @Body RequestBody body);

    @POST
    Call<ApiResponse<String>> createOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<CharacterConfirmResponse> confirmOrder(@Url String url, @Body RequestBody body);
}
