/*
 * Retrofit interface in which each call takes its full URL through @Url and sends its arguments
 * form-encoded under the short field names shown. Returning Response lets callers read the HTTP
 * status and body themselves, because a non-2xx reply arrives as a Response rather than as an
 * error.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.jalnoren.bean.IconLibBean;
import com.jalnoren.plugin.babybusad.bean.OppoDynamicTokenBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The own-ad server's requests: the app icon library and the OPPO market token.
 */
public interface JalnorenAdService {
    @FormUrlEncoded
    @POST
    Observable<Response<IconLibBean>> getIconLibList(@Url String url, @Field("language") String language);

    @FormUrlEncoded
    @POST
    Observable<Response<OppoDynamicTokenBean>> requestOppoDynamicToken(@Url String url, @Field("cr") String country,
                                                                      @Field("lg") String language, @Field("pkg") String packName);
}
