/*
 * Adapts Retrofit's Callback into two abstract hooks: handleResponse receives only successful HTTP
 * responses, and onFailMessage receives a single text for every kind of failure. getErrorMessage
 * turns network errors into short Chinese messages. Non-2xx codes and exceptions thrown while
 * handling a response get coded prefixes. Exceptions raised inside the subclass hooks are caught,
 * so they do not escape Retrofit's callback methods.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import android.text.TextUtils;
import android.util.MalformedJsonException;

import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.http.crypto.NetworkUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Description: 请求回调
 */
public abstract class BaseHttpCallback<T> implements Callback<T> {
    /**
     * Robust hook checked at the top of each method below; a supporting patch skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void handleResponse(Call<T> call, Response<T> response);

    public abstract void onFailMessage(String message);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "onFailure(Call,Throwable)",
                new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception thrown by the subclass's onFailMessage is logged through LogUtil rather
        // than propagated.
        try {
            onFailMessage(getErrorMessage(t));
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false,
                "onResponse(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // isSuccessful covers codes 200 to 299. Any other code, such as 404, becomes the
            // message "404_resopnse error".
            if (response.isSuccessful()) {
                handleResponse(call, response);
            } else {
                try {
                    onFailMessage("" + response.code() + "_resopnse error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached when handleResponse throws. The message is -995_ followed by the exception's
            // toString, for example "-995_java.lang.IllegalStateException: boom". A throw from
            // onFailMessage in the branch above is caught there and never reaches this point.
            try {
                onFailMessage("-995_" + e.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 类型转错误信息
     */
    public static String getErrorMessage(Throwable e) {
        PatchProxyResult type = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, "a(Throwable)",
                new Class[]{Throwable.class}, String.class);
        if (type.isSupported) {
            return (String) type.result;
        }
        // Starts from a fallback that is replaced by the exception's own message when it has one.
        // The type checks below then override both for known types, so an unlisted exception with
        // the message "boom" returns "boom".
        String errType = "未知错误";
        if (!TextUtils.isEmpty(e.getMessage())) {
            errType = e.getMessage();
        }
        if (e instanceof UnknownHostException) {
            // Tells a device with no connection apart from a reachable network whose host lookup
            // failed.
            if (!NetworkUtil.isNetworkAvailable()) {
                errType = "当前无网络，请检查网络设置";
            } else {
                errType = "网络错误";
            }
        } else if (e instanceof HttpException) {
            errType = "请求失败";
        } else if (e instanceof MalformedJsonException
                || e instanceof JsonParseException || e instanceof JSONException) {
            errType = "解析错误";
        } else if (e instanceof ConnectException) {
            errType = "连接失败";
        } else if (e instanceof TimeoutException) {
            errType = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            errType = "连接超时";
        } else if (e instanceof SocketException) {
            errType = "连接断开";
        } else if (e instanceof EOFException) {
            errType = "解析异常";
        } else if (e instanceof SSLException) {
            errType = "证书错误";
        }
        return errType;
    }
}
