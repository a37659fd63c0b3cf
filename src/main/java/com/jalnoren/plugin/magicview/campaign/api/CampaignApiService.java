/*
 * Declares the campaign server's calls for Retrofit with RxJava 2 observables. None has a fixed
 * path, so each takes its full address through @Url, as CampaignApiManage builds it. Every result
 * is wrapped in Retrofit's Response, so callers see the HTTP status and can tell a failed reply
 * from an empty body.
 */
package com.jalnoren.plugin.magicview.campaign.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.magicview.campaign.bean.CampaignResponseBean;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignSaveResult;
import com.jalnoren.plugin.magicview.campaign.bean.DinosaurCampaignUserNewInfoBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Requests of the campaign server: the campaign list and the hammer campaign's user data.
 */
public interface CampaignApiService {
    /**
     * types and abTestGroup are sent in the query as type and ab_test.
     */
    @GET
    Observable<Response<CampaignResponseBean>> requestCampaigns(@Url String url, @Query("type") String types, @Query("ab_test") String abTestGroup);

    @POST
    Observable<Response<DinosaurCampaignUserNewInfoBean>> requestUserNewInfo(@Url String url, @Body RequestBody body);

    @POST
    Observable<Response<DinosaurCampaignSaveResult>> saveLengthHammer(@Url String url, @Body RequestBody body);

    @GET
    Observable<Response<BaseRespBean>> deleteUserInfo(@Url String url);

    @GET
    Observable<Response<BaseRespBean>> deleteDayUserInfo(@Url String url);
}
