/*
 * Adds auto login, typed login, user and baby info, and dialogs built for a given context to the
 * shared account contract.
 */
package com.ralbetec.jalnoren.account.core.interfaces;

import android.app.Dialog;
import android.content.Context;

import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyBabyInfoBean;
import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyLoginInfoBean;
import com.ralbetec.jalnoren.account.core.bean.haoqiya.HqyUserInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The "haoqiyaAccount" module (no implementation in this app; its manager answers no-op).
 */
public interface IHaoqiyaAccountModule extends IAccountModule {
    void autoLogin();

    boolean isUpdateUserInfo();

    HqyLoginInfoBean getLoginInfo();

    HqyUserInfoBean getUserInfo();

    HqyBabyInfoBean getBabyInfo();

    void saveBabyInfo(HqyBabyInfoBean babyInfoBean);

    /**
     * Written with Kotlin function types so Kotlin callers can pass lambdas; from Java,
     * updateSuccess must return Unit.INSTANCE and updateFail receives a String.
     */
    void updateBabyInfo(HqyBabyInfoBean babyInfo, Function0<Unit> updateSuccess, Function1<? super String, Unit> updateFail);

    Dialog getChangePhoneDialog(Context context);

    Dialog getLogoutDialog(Context context);
}
