/*
 * Declares the two form-encoded POST calls. The full address comes with each call through @Url; in
 * Retrofit an absolute url given that way replaces the base url. Both return an RxJava Observable
 * of the raw Retrofit Response, so callers can check the HTTP code before reading the body.
 */
package com.jalnoren.plugin.box.dl;

import com.jalnoren.plugin.box.bean.GameBusBoxDataBean;
import com.jalnoren.plugin.box.bean.NewAppListBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests of the box plugin (UrlUtil.getURL4JalnorenManager()).
 */
public interface BoxService {
    @FormUrlEncoded
    @POST
    Observable<Response<GameBusBoxDataBean>> getBusBoxData(@Url String url, @Field("app_list") String appList);

    @FormUrlEncoded
    @POST
    Observable<Response<NewAppListBean>> newApps(@Url String url, @Field("type") String type, @Field("language") String language, @Field("channel") String channel);
}
