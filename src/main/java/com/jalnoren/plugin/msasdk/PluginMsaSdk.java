/*
 * Wraps the MSA identifier SDK as an app module that also serves as its own IMsaSdk
 * implementation. initSDK runs the base-class setup and then initOaid. initOaid calls
 * MsaHelp.initSdk only in the main process, outside domestic-channel international builds, and
 * only on EMUI devices or on API level 28 and above.
 */
package com.jalnoren.plugin.msasdk;

import android.content.Context;
import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IMsaSdk;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;

/**
 * Describe: Msa SDK
 */
public class PluginMsaSdk extends AppModule<IMsaSdk> implements IMsaSdk {

    public static final String TAG = "MSA_TAG";

    public PluginMsaSdk(Context context) {
        super(context);
    }

    private void addSdkInitLog(String state) {
        // Sends an SDK log entry tagged msa, with a fixed version string and the given state.
        BBLogUtil.sendSDKLog("msa", "1.0.25", state);
    }

    @Override
    public String desc() {
        return AppModuleName.MsaSdk;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.MsaSdk;
    }

    @Override
    public IMsaSdk getModuleImpl() {
        return this;
    }


    @Override
    public void initSDK() {
        super.initSDK();
        initOaid(App.get());
    }

    @Override
    public void initOaid(Context context) {
        if (!App.get().isMainProcess) {
            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        // 不是华为手机且 Android 版本低于 28 不接入
        if (!DeviceUtil.isEmui() && Build.VERSION.SDK_INT < 28) {
            BBLogUtil.d(TAG, "不满足条件，不获取");
            return;
        }
        BBLogUtil.d(TAG, "开始获取");
        MsaHelp.initSdk();
        // Logged as success once MsaHelp.initSdk returns, whether or not identifiers were
        // obtained, because MsaHelp catches its own errors.
        addSdkInitLog("成功");
    }
}
