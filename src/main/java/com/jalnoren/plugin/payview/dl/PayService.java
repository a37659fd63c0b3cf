/*
 * Declares the pay module's HTTP endpoints as a Retrofit interface, and PayManager turns it into a
 * working client. Each method takes its full address through @Url, so the caller picks the URL per
 * request. Form-encoded calls send named fields such as phone and platform, while the JSON calls
 * take a prebuilt RequestBody and set their Content-Type header themselves. Each method returns an
 * Observable of the raw Response, so callers can check the HTTP status as well as the parsed body.
 * Several replies are wrapped in BaseNetBean and the rest parse straight into their bean.
 */
package com.jalnoren.plugin.payview.dl;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.payview.bean.AdTitleBean;
import com.jalnoren.plugin.payview.bean.ApkDlUrlBean;
import com.jalnoren.plugin.payview.bean.BindPhoneBean;
import com.jalnoren.plugin.payview.bean.CheckPhoneBean;
import com.jalnoren.plugin.payview.bean.MemberBannerBean;
import com.jalnoren.plugin.payview.bean.PayApkUpdateInfoBean;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.bean.QuestionBean;
import com.jalnoren.plugin.payview.bean.RecordBean;
import com.jalnoren.plugin.payview.bean.SendCodeBean;
import com.jalnoren.plugin.payview.bean.VipInterestsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述：pay 模块接口
 */

public interface PayService {

    //广告文本
    @POST
    Observable<Response<AdTitleBean>> fetchPayVerifyTitle(@Url String url);

    //获取vip特权及描述
    @POST
    Observable<Response<BaseNetBean< VipInterestsBean >>> fetchVipInterests(@Url String url);

    //查询记录
    @FormUrlEncoded
    @POST
    Observable<Response<RecordBean>> queryRecord(@Url String url, @Field("phone") String phone, @Field("platform") String platform);

    //获取apk的下载地址
    @FormUrlEncoded
    @POST
    Observable<Response<BaseNetBean<ApkDlUrlBean>>> fetchApkDlUrl(@Url String url, @Field("lang") String lang, @Field("app_key") String app_key, @Field("platform") String platform);

    //Vip绑定手机号
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<BindPhoneBean>> bindPhone(@Url String url, @Body RequestBody body);

    //获取问题list
    @GET
    Observable<Response<QuestionBean>> getQuestion(@Url String url);

    //提交问题
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<BaseNetBean>> submitQuestion(@Url String url, @Body RequestBody body);

    //获取Pay module 版本信息
    @GET
    Observable<Response<BaseNetBean<PayApkUpdateInfoBean>>> fetchUpdateInfo(@Url String url);

    //发送短信验证码
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<SendCodeBean>> sendCode(@Url String url, @Body RequestBody body);

    //获取vip 支付套餐
    @POST
    Observable<Response<BaseNetBean<PayPlansBean>>> getPayPlans(@Url String url);

    //验证验证码
    @POST
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<CheckPhoneBean>> checkPhone(@Url String url, @Body RequestBody body);

    /**
     * Posts to the given URL with no body and parses the reply as a BaseNetBean that wraps a
     * MemberBannerBean.
     */
    @POST
    Observable<Response<BaseNetBean<MemberBannerBean>>> fetchUserBanner(@Url String url);
}
