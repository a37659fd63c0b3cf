/*
 * Retrofit form posts to addresses the caller passes whole. getVideoList sends album_id and
 * language and returns the album's items, and getVideoInfo sends video_id. Both wrap the body in
 * Response to keep the HTTP status.
 */
package com.jalnoren.plugin.videool.dl;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The video server (UrlUtil.getVideoUrl / getVideoInfoUrl): an album's video list and one video's
 * play addresses.
 */
public interface VideoOlService {
    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean<List<VideoItemBean>>>> getVideoList(@Url String url, @Field("album_id") String albumId, @Field("language") String language);

    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean<VideoInfoBean>>> getVideoInfo(@Url String url, @Field("video_id") String videoId);
}
