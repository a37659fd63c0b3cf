/*
 * Static helpers for the Cocos2dx layer: initSDK sets up the Cocos2dx, network and native helpers
 * with the application context and pushes the channel id into native user defaults, while the
 * remaining methods expose the context, UI-thread posting, manifest metadata, a touch lock flag
 * and an emulator check.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.utils.HandlerUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class BBCocos2dxHelper {
    public static final String TAG = "BBCocos2dx";

    public static void init() {

    }

    /**
     * 初始化cocos2dx
     */
    public static void initSDK() {
        Cocos2dxHelper.init(BBHelper.getAppContext());
        PSNetwork.init(BBHelper.getAppContext());
        PSNative.init(BBHelper.getAppContext());
        LogUtil.initialize().printBorder().log("AppHelper", new Object[]{
                "初始化Cocos2dx：", "Channel = " + BBAppHelper.getChannel(),
        });
        // Debug apps store the channel through the unverified setter and other builds through the
        // verified one; both use the key BB_CHANNEL_ID.
        if (BBHelper.isDebugApp()) {
            CallNative.setUserDefaultWithoutVertify("BB_CHANNEL_ID", BBAppHelper.getChannel());
        } else {
            CallNative.setUserDefault("BB_CHANNEL_ID", BBAppHelper.getChannel());
        }
    }

    /**
     * Touch lock flag, set and read only through the two accessors below; it starts unlocked.
     */
    private static boolean mLockGameTouch = false;

    public static boolean isLockGameTouch() {
        return mLockGameTouch;
    }

    public static void lockGameTouch(boolean lock) {
        mLockGameTouch = lock;
    }

    /**
     * 返回应用上下文
     */
    public static Context getContext() {
        return BBHelper.getAppContext();
    }

    public static void runOnUiThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    /**
     * Returns null when PackageManager cannot find this package, after printing the stack trace,
     * so callers must handle null.
     */
    public static ApplicationInfo getApplicationInfo() {
        try {
            return BBHelper.getAppContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            BBHelper.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final boolean isAndroidEmulator() {
        Log.d(TAG, "model=" + Build.MODEL);
        String product = Build.PRODUCT;
        Log.d(TAG, "product=" + product);
        boolean isEmulator = false;
        // Matches product names such as "sdk", "google_sdk" or "sdk_gphone_x86"; a null product
        // counts as a real device.
        if (product != null) {
            if (product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_")) {
                isEmulator = true;
            }
        }
        Log.d(TAG, "isEmulator=" + isEmulator);
        return isEmulator;
    }
}
