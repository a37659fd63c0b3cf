/*
 * Retrofit interface whose calls each take a full URL through @Url; getQuestions posts with no
 * body and parses a QuestionResponseBean, and postForm sends one form field named data.
 */
package com.jalnoren.plugin.uninstallfeedback.dl;

import com.jalnoren.plugin.uninstallfeedback.dl.bean.QuestionResponseBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UninstallFeedbackService {
    @POST
    Observable<Response<QuestionResponseBean>> getQuestions(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<Response<String>> postForm(@Url String url, @Field("data") String data);
}
