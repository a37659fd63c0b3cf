/*
 * Retrofit GET to the full URL passed in, emitting the whole Response so status and body arrive
 * together.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp.api;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Request of the mascot's recommend list.
 */
public interface MagicViewRecommendAppApiService {
    @GET
    Observable<Response<MagicViewRecommendAppResponseBean>> requestApps(@Url String url);
}
