/*
 * Retrofit GET to the full URL passed in; the Observable emits the whole Response, so the HTTP
 * status stays readable.
 */
package com.jalnoren.plugin.magicview.dl;

import com.jalnoren.plugin.magicview.bean.BusIconDataBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Requests of the home overlay: the bus icon data.
 */
public interface MagicViewService {
    @GET
    Observable<Response<BusIconDataBean>> getBusIconData(@Url String url);
}
