/*
 * Implemented by the agreement module and reached through AgreementManager, which passes calls on
 * when the module is registered. The int type arguments use the agreement types listed on
 * AgreementManager, and showAgreement(activity, builder) is what Builder.show calls.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * The agreement SDK module ("SDK_AgreementManager"): the privacy/user agreements, their local
 * texts and their update check.
 */
public interface IAgreement {
    void enableUserInfo(boolean enable);

    boolean enableUserInfo();

    String getAgreementPath(int type);

    boolean isAgreementUpdate(int type);

    AgreementManager.Builder showAgreement(int type);

    boolean showAgreement(Activity activity, AgreementManager.Builder config);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String postBody);

    void updateAgreement();
}
