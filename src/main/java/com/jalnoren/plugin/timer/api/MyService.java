package com.jalnoren.plugin.timer.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.timer.bean.RestBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests of the timer plugin.
 */
public interface MyService {
    /** Uploads the use time; the reply says whether to rest. */
    @POST
    Observable<Response<BaseRespBean<List<RestBean>>>> post(@Url String url, @Body RequestBody body);
}
