/*
 * Retrofit service: the caller passes the whole address, and the Response wrapper keeps the HTTP
 * status beside the parsed body.
 */
package com.jalnoren.plugin.verify.dl;

import com.jalnoren.plugin.verify.bean.RequestTitleBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests of the verify plugin.
 */
public interface VerifyRequestService {
    @POST
    Observable<Response<RequestTitleBean>> requestPayTitle(@Url String url);
}
