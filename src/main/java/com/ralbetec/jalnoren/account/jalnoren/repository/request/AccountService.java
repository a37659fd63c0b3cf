/*
 * Every method returns a cold RxJava 1 Observable, so no request is sent until it is subscribed.
 * Methods taking a RequestBody send it as is, the @FormUrlEncoded ones send form fields, and a
 * field whose argument is null is left out of the form. The ident field carries the device id
 * wherever it appears.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.request;

import com.ralbetec.jalnoren.account.core.base.ServerListResult;
import com.ralbetec.jalnoren.account.core.base.ServerResult;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.CheckPhoneBean;
import com.ralbetec.jalnoren.account.core.bean.jalnoren.LoginInfoBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The account server's requests, as the repositories call them. The server cannot be had: its
 * paths are this app's own, answered in tests by a local server.
 */
public interface AccountService {
    @POST("account/login")
    Observable<ServerListResult<LoginInfoBean>> login(@Body RequestBody body);

    /**
     * Only the token is sent, with no phone or device id.
     */
    @FormUrlEncoded
    @POST("account/auto_login")
    Observable<ServerListResult<LoginInfoBean>> autoLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("account/logout")
    Observable<ServerResult<Object>> postLogout(@Field("phone") String phone, @Field("ident") String deviceId);

    @FormUrlEncoded
    @POST("account/check_user")
    Observable<ServerListResult<LoginInfoBean>> checkUser(@Field("phone") String phone, @Field("ident") String deviceId);

    /**
     * On the Retrofit that ApiManager builds, the scalars converter comes before Gson, so this
     * String is sent unchanged as a text/plain body rather than as a JSON-quoted string.
     */
    @POST("account/update_user")
    Observable<ServerListResult<LoginInfoBean>> updateUser(@Body String body);

    @POST("account/gain_coupon")
    Observable<ServerResult<Object>> gainCoupon();

    @FormUrlEncoded
    @POST("account/send_code")
    Observable<ServerResult<Object>> postVerificationCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("account/reset_password")
    Observable<ServerListResult<LoginInfoBean>> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Both passwords are sent exactly as the caller passes them; nothing here hashes them.
     */
    @FormUrlEncoded
    @POST("account/update_password")
    Observable<ServerListResult<LoginInfoBean>> updatePassword(@Field("phone") String phone, @Field("old_password") String oldPassword, @Field("password") String password);

    /**
     * The change-phone and third-account calls take JSON bodies, so their field names live in the
     * callers' Body builders.
     */
    @POST("account/change_phone/send_code")
    Observable<ServerResult<Object>> changePhoneSendCode(@Body RequestBody body);

    @POST("account/change_phone/check_code")
    Observable<ServerListResult<CheckPhoneBean>> changePhoneCheckCode(@Body RequestBody body);

    @POST("account/change_phone/bind")
    Observable<ServerResult<Object>> changePhoneBindNewPhone(@Body RequestBody body);

    @POST("account/third/bind")
    Observable<ServerResult<Object>> bindThirdAccount(@Body RequestBody body);

    @POST("account/third/unbind")
    Observable<ServerResult<Object>> unBindThirdAccount(@Body RequestBody body);
}
