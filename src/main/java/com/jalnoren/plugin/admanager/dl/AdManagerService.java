/*
 * Declares the ad manager's Retrofit calls. Each takes its full address through @Url, so the
 * instance's base URL does not decide where requests go. Every call returns an RxJava 2 Observable
 * of a Response, so callers see the HTTP status and take the body out themselves, and the Retrofit
 * instance needs an RxJava 2 call adapter.
 */
package com.jalnoren.plugin.admanager.dl;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The ad servers' requests (addresses from UrlUtil): switches, ad config, BIAP config, IP lookup
 * and the own-media ad lists (these read as text).
 */
public interface AdManagerService {
    @FormUrlEncoded
    @POST
    Observable<Response<OpenTypeBean>> requestOpenType(@Url String url, @Field("flag") String flag, @Field("channel") String channel,
                                                       @Field("package") String packName, @Field("language") String language,
                                                       @Field("phone") String phone, @Field("version") String version);

    @FormUrlEncoded
    @POST
    Observable<Response<AdConfigBean>> getAdConfig(@Url String url, @Field("flag") String flag, @Field("package") String packName,
                                                   @Field("version") String version, @Field("app") String app,
                                                   @Field("language") String language, @Field("device") String device);

    /**
     * age_time is sent as a long, unlike the text fields around it.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<AdConfigBean>> getBiapData(@Url String url, @Field("package") String packName, @Field("country") String country,
                                                   @Field("version") String version, @Field("platform") String platform,
                                                   @Field("age_time") long ageTime);

    @POST
    Observable<Response<IpBean>> requestIpInfo(@Url String url);

    /**
     * The ad lists and the algorithm list come back as raw String bodies, left for the caller to
     * parse.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<String>> requestGoogleAdList(@Url String url, @Field("ad_type") String adPosition);

    @FormUrlEncoded
    @POST
    Observable<Response<String>> requestDomesticAdList(@Url String url, @Field("ad_type") String adPosition);

    @POST
    Observable<Response<String>> requestAlgorithmList(@Url String url);
}
