/*
 * Turns a stream of Retrofit Response objects into two callbacks. onNext sends a 2xx response with
 * a body to onSuccess, and sends other outcomes, including errors from onError, to onFail with a
 * message shaped code_reason. Exceptions thrown by onFail are caught and printed so they do not
 * escape.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;

import retrofit2.Response;

/**
 * 支持response header参数的Observer
 */
public abstract class BBResponseObserver<T> extends BaseSimpleObserver<Response<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The response argument is null when this is called from onError.
     */
    public void onFail(Response<T> data, Throwable e) {
        //errorMsgCode_errorReason
    }

    public void onSuccess(T data) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Response<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "onNext(Response)", new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A 404 gives "404_resopnse error", and a 200 with a null body gives "200_resopnse
            // error".
            if (data.isSuccessful() && data.body() != null) {
                onSuccess(data.body());
                return;
            }
            try {
                onFail(data, new Throwable(data.code() + "_resopnse error"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable e2) {
            try {
                onFail(data, new Throwable("-995_" + e2.toString()));
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, "onError(Throwable)", new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            onFail(null, new Throwable("-999_" + e.getMessage()));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
