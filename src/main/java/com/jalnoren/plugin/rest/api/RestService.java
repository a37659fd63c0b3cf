package com.jalnoren.plugin.rest.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.rest.bean.EyeExercisesVideoBean;
import com.jalnoren.plugin.rest.bean.RecommendStoryBean;
import com.jalnoren.plugin.rest.bean.RestBean;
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

    /** The customised rest (picture, talk audio, time window). */
    @GET
    Observable<Response<BaseRespBean<List<RestBean>>>> getRest(@Url String url);

    /** The eye-exercise video (the first entry is used). */
    @GET
    Observable<Response<BaseRespBean<List<EyeExercisesVideoBean>>>> getEyeExercisesVideo(@Url String url);

    /** Recommended stories and apps for the rest screen. */
    @GET
    Observable<Response<BaseRespBean<RecommendStoryBean>>> getRecommendStoryData(@Url String url);
}
