package com.jalnoren.plugin.rest.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.rest.bean.TipsBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Requests of the rest plugin.
 */
public interface RestService {
    /** The rest screen's tips. */
    @GET
    Observable<Response<BaseRespBean<List<TipsBean>>>> get(@Url String url);
}
