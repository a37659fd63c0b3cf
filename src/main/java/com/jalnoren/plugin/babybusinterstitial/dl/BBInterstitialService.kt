package com.jalnoren.plugin.babybusinterstitial.dl

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * JalnorenInterstitial 网络请求接口。
 */
interface BBInterstitialService {

    /**
     * 请求插屏广告数据。
     *
     * @param url 请求地址
     * @param adType 广告类型标识
     * @return 返回广告数据响应内容
     */
    @FormUrlEncoded
    @POST
    fun requestAdData(@Url url: String, @Field("ad_type") adType: String): Observable<Response<String>>

}
