/*
 * Every call is a form POST that returns a cold RxJava 1 Observable wrapping a ServerListResult,
 * and every call but postPlatformInfo takes platform_id as its last field. ident carries the
 * device id, and a null argument leaves its field out of the form. Arguments bind by position and
 * the long signatures differ in order, so callers must match each one exactly.
 */
package com.ralbetec.jalnoren.account.mamale.api;

import com.ralbetec.jalnoren.account.core.base.ServerListResult;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyContactInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyGoodsListDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyLoginInfoDataBean;
import com.ralbetec.jalnoren.account.core.bean.mamale.LyPlatformInfoDataBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The LY (mamale) account server's requests, as the LY repositories call them; paths are this
 * app's own (the server cannot be had).
 */
public interface LianYongAccountService {
    /**
     * Takes the package name instead of a platform id.
     */
    @FormUrlEncoded
    @POST("ly/platform_info")
    Observable<ServerListResult<LyPlatformInfoDataBean>> postPlatformInfo(@Field("package_name") String packageName);

    @FormUrlEncoded
    @POST("ly/check_user")
    Observable<ServerListResult<LyLoginInfoDataBean>> postCheckUser(@Field("phone") String phone, @Field("ident") String deviceId, @Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/contact_info")
    Observable<ServerListResult<LyContactInfoDataBean>> postContactInfo(@Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/goods_list")
    Observable<ServerListResult<LyGoodsListDataBean>> postGoodsList(@Field("platform_id") String platformId);

    /**
     * The password and code logins send the same device fields (dsn, platform, device_name) and
     * differ only in password versus code.
     */
    @FormUrlEncoded
    @POST("ly/login")
    Observable<ServerListResult<LyLoginInfoDataBean>> postLoginByPassword(@Field("phone") String phone, @Field("ident") String deviceId, @Field("dsn") String dsn, @Field("platform") String platform, @Field("device_name") String deviceName, @Field("password") String password, @Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/login_code")
    Observable<ServerListResult<LyLoginInfoDataBean>> postLoginByCode(@Field("phone") String phone, @Field("ident") String deviceId, @Field("dsn") String dsn, @Field("platform") String platform, @Field("device_name") String deviceName, @Field("code") String code, @Field("platform_id") String platformId);

    /**
     * Send code, forget password and bind password carry no typed data, since their payload type
     * is Object.
     */
    @FormUrlEncoded
    @POST("ly/send_code")
    Observable<ServerListResult<Object>> postSendCode(@Field("phone") String phone, @Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/forget_password")
    Observable<ServerListResult<Object>> postForgetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password, @Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/bind_password")
    Observable<ServerListResult<Object>> postBindPassword(@Field("phone") String phone, @Field("password") String password, @Field("platform_id") String platformId);

    /**
     * Here code comes before device_name, unlike in the login calls, and off_ident is sent
     * alongside ident.
     */
    @FormUrlEncoded
    @POST("ly/off_phone")
    Observable<ServerListResult<LyLoginInfoDataBean>> postOffPhone(@Field("phone") String phone, @Field("ident") String deviceId, @Field("dsn") String dsn, @Field("platform") String platform, @Field("code") String code, @Field("device_name") String deviceName, @Field("off_ident") String offIdent, @Field("platform_id") String platformId);

    /**
     * Both passwords pass through unchanged, and nothing here hashes them.
     */
    @FormUrlEncoded
    @POST("ly/update_password")
    Observable<ServerListResult<LyLoginInfoDataBean>> postUpdatePassword(@Field("phone") String phone, @Field("old_password") String oldPassword, @Field("password") String password, @Field("platform_id") String platformId);

    @FormUrlEncoded
    @POST("ly/sign_out")
    Observable<ServerListResult<LyLoginInfoDataBean>> postSignOut(@Field("phone") String phone, @Field("ident") String deviceId, @Field("platform_id") String platformId);
}
