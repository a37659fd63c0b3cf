/*
 * Implemented once per platform: call gets the request as a loose key-value map, login reports
 * through IResultCallback, and exit reports through ExitCallback.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;

import com.ralbetec.jalnoren.pay.ExitCallback;

import java.util.Map;

/**
 * One platform's pay call.
 */
public interface IPayCall {
    void call(Map<String, Object> params);

    void login(IResultCallback callback);

    void exit(Activity activity, ExitCallback callback);
}
