/*
 * Every method takes a full @Url, so each path comes from the caller rather than from an
 * annotation, and each returns a cold RxJava 2 Observable. downloadContent is @Streaming, so its
 * body is not buffered and the caller must read and close it.
 */
package com.ralbetec.jalnoren.agreement.core.api

import com.ralbetec.jalnoren.agreement.core.bean.AgreementDataBean
import com.ralbetec.jalnoren.agreement.core.bean.BaseNetBean
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The agreement server (UrlUtil.getBaseUrl()): agreement versions, agreement files, agreement texts.
 */
interface ApiService {
    @POST
    fun requestProtocolList(@Url url: String): Observable<BaseNetBean<ProtocolInfoBean>>

    @Streaming
    @GET
    fun downloadContent(@Url url: String): Observable<ResponseBody>

    @POST
    fun getAgreement(@Url url: String): Observable<BaseNetBean<AgreementDataBean>>

    /**
     * Same URL-only call as above, plus the form fields type and platform_id; getAgreementByType
     * below sends the same form.
     */
    @FormUrlEncoded
    @POST
    fun getAgreement(@Url url: String, @Field("type") type: String, @Field("platform_id") platformId: String): Observable<BaseNetBean<AgreementDataBean>>

    @FormUrlEncoded
    @POST
    fun getAgreementByType(@Url url: String, @Field("type") type: String, @Field("platform_id") platformId: String): Observable<BaseNetBean<AgreementDataBean>>
}
