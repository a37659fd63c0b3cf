/*
 * Exposes the agreement (privacy-policy) features through the IAgreement interface, handing the
 * work to the AgreementHelper singleton and reading shared state from the GlobalConfig singleton.
 * The static init must run first: it passes the context and config to AgreementHelper and
 * registers an instance under "SDK_AgreementManager" in ModuleManager. Instance methods that need
 * a context check GlobalConfig's context and, when it is null, log an error and return an empty
 * path, false or nothing. setRetrofitClient separately gives AgreementHelper a Retrofit instance
 * for its API service.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper;
import com.ralbetec.jalnoren.agreement.core.common.GlobalConfig;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import retrofit2.Retrofit;

public class AgreementManagerImpl implements IAgreement {
    /**
     * 初始化SDK
     */
    public static void init(Context context, AgreementConfig config) {
        // A non-null context in GlobalConfig is taken as the sign of an earlier init, so repeated
        // calls only log and keep the first configuration.
        if (GlobalConfig.instance.getContext() != null) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
            return;
        }
        AgreementHelper.instance.init(context, config);

        // A ModuleExistException from addModule is logged and not rethrown, and AgreementHelper
        // has already been initialized by this point.
        try {
            AgreementManagerImpl agreementManager = new AgreementManagerImpl();
            ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(agreementManager));
        } catch (ModuleExistException e) {
            LogUtil.e("[agreement]", e);
        }
    }

    /**
     * 设置retrofit
     */
    public static void setRetrofitClient(Retrofit retrofit) {
        AgreementHelper.instance.initApiService(retrofit);
    }

    /****************************************IAgreement***************************************************/
    /**
     * 设置是否需要个人信息
     */
    @Override
    public void enableUserInfo(boolean enable) {
        GlobalConfig.instance.setUserInfoEnabled(enable);
    }

    /**
     * 是否需要个人信息
     */
    @Override
    public boolean enableUserInfo() {
        return GlobalConfig.instance.isUserInfoEnabled();
    }

    /**
     * 获取隐私协议路径
     */
    @Override
    public String getAgreementPath(int type) {
        // Before init this returns an empty string instead of a path.
        if (GlobalConfig.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return "";
        }
        return AgreementHelper.instance.getAgreementPath(GlobalConfig.instance.getContext(), type);
    }

    /**
     * 是否更新了隐私协议
     */
    @Override
    public boolean isAgreementUpdate(int type) {
        if (GlobalConfig.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        return AgreementHelper.instance.checkAgreementState(GlobalConfig.instance.getContext(), type);
    }


    /**
     * 显示隐私协议
     */
    @Override
    public AgreementManager.Builder showAgreement(int type) {
        // This overload only creates a Builder for the type and does no init check; the Activity
        // overload is the one that calls AgreementHelper.startAgreement.
        return new AgreementManager.Builder(type);
    }

    /**
     * 显示隐私协议
     */
    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder config) {
        if (GlobalConfig.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // Builder contents are logged only when GlobalConfig reports a debug app.
        if (GlobalConfig.instance.isDebugApp()) {
            LogUtil.i("[agreement]", "show info: " + config.toString());
        }

        return AgreementHelper.instance.startAgreement(activity, config);
    }

    /**
     * 使用url显示隐私信息
     */
    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        // Like the two factories below, this sets one source field on a fresh Builder and returns
        // it for the caller to pass to showAgreement(Activity, Builder).
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }

    /**
     * 使用对应文件的path显示隐私信息
     */
    @Override
    public AgreementManager.Builder showAgreementByPath(String path) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(path);
        return builder;
    }

    /**
     * 使用对应文件的H5显示隐私信息
     */
    @Override
    public AgreementManager.Builder showAgreementByPostH5(String postBody) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setH5Url(postBody);
        return builder;
    }

    /**
     * 手动更新隐私协议内容
     */
    @Override
    public void updateAgreement() {
        if (GlobalConfig.instance.getContext() == null) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        // Re-runs AgreementHelper's manager setup with the stored context to refresh the agreement
        // content on demand.
        AgreementHelper.instance.initAgreementManager(GlobalConfig.instance.getContext());
    }
    /****************************************IAgreement***************************************************/
}
