/*
 * Declares the parent-center HTTP endpoints as a Retrofit interface whose implementation PCManage
 * obtains from ApiManager. Every method returns an rx Observable, so the adapter sends the request
 * when it is subscribed, and the body is read into the named wrapper: BaseRespBean, BaseNetBean,
 * BaseResponseBean or AdTitleBean. @FormUrlEncoded methods send each @Field as a form field,
 * postMailBox sends a prepared RequestBody, and methods without parameters send none. getVersion,
 * submitFeedback, getAdTitle, getApkDownloadUrl and getActivityBoon take their address from the
 * caller's @Url, while the others use fixed paths resolved against the Retrofit base URL.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdTitleBean;
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean;
import com.jalnoren.plugin.parentcenter.bean.AppCourseInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseResponseBean;
import com.jalnoren.plugin.parentcenter.bean.CardWelfareBean;
import com.jalnoren.plugin.parentcenter.bean.ContactBean;
import com.jalnoren.plugin.parentcenter.bean.CourseBean;
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean;
import com.jalnoren.plugin.parentcenter.bean.InAppOrderDetailBean;
import com.jalnoren.plugin.parentcenter.bean.LearningReportBean;
import com.jalnoren.plugin.parentcenter.bean.MailBean;
import com.jalnoren.plugin.parentcenter.bean.MiniProgramBannerBean;
import com.jalnoren.plugin.parentcenter.bean.ParentsTimeBean;
import com.jalnoren.plugin.parentcenter.bean.QuestionBean;
import com.jalnoren.plugin.parentcenter.bean.UseLogDataBean;
import com.jalnoren.plugin.parentcenter.bean.VersionBean;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 家长中心接口
 */
public interface PCService {
    // 获取版本信息
    @FormUrlEncoded
    @POST
    Observable<BaseRespBean<List<VersionBean>>> getVersion(@Url String url, @Field("platform") String platform,
                                                           @Field("app_key") String app_key, @Field("lang") String lang);

    // 获取微信引导信息
    @GET("ParentsCenter/weixinGuide")
    Observable<BaseRespBean<List<MiniProgramBannerBean>>> getWeixinGuide();

    // 提交反馈接口
    @FormUrlEncoded
    @POST
    Observable<BaseRespBean> submitFeedback(@Url String url, @Field("equip_id") String equip_id,
                                            @Field("tel") String tel, @Field("equip_name") String equip_name,
                                            @Field("contact") String contact, @Field("wrong_type") String wrong_type,
                                            @Field("suggest_discrib") String suggest_discrib, @Field("app_name") String app_name,
                                            @Field("version") String version, @Field("system_version") String system_version,
                                            @Field("date") String date);

    // 获取学习报告信息
    @FormUrlEncoded
    @POST("Course/courseInfo")
    Observable<BaseRespBean<List<LearningReportBean>>> getCourseInfo(@Field("tel") String tel);

    // 获取课程列表
    @FormUrlEncoded
    @POST("Course/courseRoom")
    Observable<BaseRespBean<List<CourseBean>>> getCourseRoom(@Field("platform") String platform, @Field("age") String age);

    // 获取课程室列表
    @FormUrlEncoded
    @POST("Course/courseRoomList")
    Observable<BaseRespBean<List<CourseRoomBean>>> getCourseRoomList(@Field("platform") String platform);

    // 提交课程订阅信息
    @FormUrlEncoded
    @POST("Course/subCounrseInfo")
    Observable<BaseRespBean> submitSubCourseInfo(@Field("data") String data);

    // 获取问题列表
    @GET("ParentsCenter/getQuestion")
    Observable<BaseRespBean<List<QuestionBean>>> getQuestions();

    // 获取联系方式
    @GET("ParentsCenter/getContact")
    Observable<BaseRespBean<List<ContactBean>>> getContact();

    // 留言板提交
    @POST("ParentsCenter/mailBox")
    Observable<BaseRespBean<List<MailBean>>> postMailBox(@Body RequestBody requestBody);

    //获取广告标题
    @POST
    Observable<AdTitleBean> getAdTitle(@Url String url);

    // 获取活动海报信息
    @FormUrlEncoded
    @POST("Activity/getActivityBanner")
    Observable<BaseRespBean<List<CardWelfareBean>>> getActivityBanner(@Field("platform") String platform);

    // 获取家长时间列表
    @GET("ParentsTime/getList")
    Observable<BaseRespBean<List<ParentsTimeBean>>> getParentsTimeList();

    // 获取学习报告数据
    @FormUrlEncoded
    @POST("Course/report")
    Observable<BaseRespBean<List<UseLogDataBean>>> getLearningReport(@Field("phone") String phone);

    @FormUrlEncoded
    @POST
    Observable<BaseNetBean<ApkDlUrlBean>> getApkDownloadUrl(@Url String url, @Field("lang") String lang
        , @Field("app_key") String app_key, @Field("platform") String platform);

    // 获取视频资源压缩包地址
    @GET("Feedback/get_zip_address")
    Observable<BaseRespBean<List<VideoZipBean>>> getZipAddress();

    // 获取活动福利
    @GET
    Observable<BaseResponseBean<List<ActivityBoonBean>>> getActivityBoon(@Url String url);

    // 获取内购商品信息
    @POST("Goods/getGoodsDict")
    Observable<BaseRespBean<List<InAppOrderDetailBean>>> getGoodsDict();

    // 根据app_key获取课程信息
    @FormUrlEncoded
    @POST("Course/appCourseInfo")
    Observable<BaseRespBean<List<AppCourseInfoBean>>> getAppCourseInfo(@Field("app_key") String app_key);

}
