/*
 * Plugs Umeng analytics into the app's module lifecycle. registerSDK picks the Umeng configuration
 * from the IS_UGAME metadata flag, initSDK starts Umeng, and the activity pause and resume hooks
 * report page ends and starts. Every step except page tracking is limited to the main process.
 */
package com.jalnoren.plugin.umanalysis;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.analysis.umeng.UmengConfig;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * @desc : 友盟统计
 */
public class PluginUmAnalysis extends AppModule {

    public PluginUmAnalysis(Context context) {
        super(context);
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.UmAnalysis;
    }

    @Override
    public String desc() {
        return "友盟统计组件";
    }

    @Override
    public boolean autoRegister() {
        //只在主进程自动注册
        return BBHelper.isMainProcess();
    }

    @Override
    public void registerSDK() {
        super.registerSDK();
        //注册的时候先判断是不是主进程
        if (!BBHelper.isMainProcess()) {
            return;
        }
        // The IS_UGAME metadata value is handed to UmengConfig.init as true or false.
        if (App.get().METADATA.getBoolean("IS_UGAME")) {
            UmengConfig.init(true);
        } else {
            UmengConfig.init(false);
        }
    }

    @Override
    public void initSDK() {
        super.initSDK();
        if (!BBHelper.isMainProcess()) {
            return;
        }
        // Only the main process starts Umeng; other processes return after the base initSDK.
        UmengConfig.initUmeng();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        try {
            // Page end is reported in every process, before the main-process check; only the
            // session pause is limited to the main process. Any Throwable is caught and printed,
            // so analytics cannot break the activity callback.
            UmengAnalysisManager.getInstance().onPageEnd(activity.getClass().getName());

            if (!BBHelper.isMainProcess()) {
                return;
            }
            UmengAnalysisManager.getInstance().onPause(activity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        try {
            // Mirrors onActivityPaused: page start goes out in every process and resume only in
            // the main one, but here only Exception is caught, not other Throwables.
            UmengAnalysisManager.getInstance().onPageStart(activity.getClass().getName());
            if (!BBHelper.isMainProcess()) {
                return;
            }
            UmengAnalysisManager.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
