/*
 * Entry points the host calls. init registers a MamaleAccountModule with ModuleManager under the
 * name mamaleAccount, and setListener hands the host's listener to MamaleAccountCallback. Two
 * further methods open agreement screens in landscape, title-view form.
 */
package com.ralbetec.jalnoren.account.mamale

import android.app.Activity

import com.ralbetec.jalnoren.account.mamale.listener.IAccountMamaleListener
import com.ralbetec.jalnoren.analysis.core.AnalysisManagerImpl
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

object MamaleAccountHelper {
    fun init() {
        ModuleManager.addModule("mamaleAccount", MamaleAccountModule())
    }

    fun setListener(listener: IAccountMamaleListener) {
        MamaleAccountCallback.accountListener = listener
    }

    // agreement type 2: user agreement
    fun toUserAgreementTitle(activity:Activity):Boolean{
        // The analytics view event is recorded only when show reports that the screen opened, and
        // that same result is returned to the caller.
        val isShow = AgreementManager.get().showAgreement(2).asTitleView().setScreenLandscape().show(activity)
        if (isShow){
            AnalysisManagerImpl.getInstance().aiolos().viewActivating("用户协议")
        }
        return  isShow
    }
    // agreement type 1: privacy policy
    fun toPrivacyAgreementTitle(activity:Activity):Boolean{
        // The builder calls come in the reverse order from the user agreement case. Both set
        // landscape and title view before show.
        val isShow =AgreementManager.get().showAgreement(1).setScreenLandscape().asTitleView().show(activity)
        if (isShow){
            AnalysisManagerImpl.getInstance().aiolos().viewActivating("隐私政策页面")
        }
        return  isShow
    }
}
