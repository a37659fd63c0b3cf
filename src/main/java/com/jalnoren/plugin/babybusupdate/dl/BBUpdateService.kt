/*
 * Retrofit call that posts platform, app key, version code and channel as form fields to the full
 * URL given on each call. It returns the whole Response, so callers can check the HTTP status
 * before reading the body.
 */
package com.jalnoren.plugin.babybusupdate.dl

import com.jalnoren.plugin.babybusupdate.bean.UpdateInfoBean
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The update server (v4/get_force_update under the manager base URL). */
interface BBUpdateService {
    @FormUrlEncoded
    @POST
    fun postUpdateInfo(
        @Url url: String,
        @Field("platform") platform: String,
        @Field("app_key") appKey: String,
        @Field("version_code") versionCode: String,
        @Field("channel") channel: String,
    ): Observable<Response<UpdateInfoBean>>
}
