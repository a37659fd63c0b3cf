/*
 * Each setter returns the builder so calls chain before start(activity); the default account in
 * AccountManager ignores every one of these calls.
 */
package com.ralbetec.jalnoren.baseservice.account.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.account.bean.LoginAnalyticsBean;

/**
 * Builder of one login flow: set style, listener and analytics, then start it on an activity.
 */
public interface ILogin {
    ILogin setAnalytics(LoginAnalyticsBean analytics);

    ILogin setListener(ILoginListener listener);

    ILogin setStyle(int style);

    void start(Activity activity);
}
