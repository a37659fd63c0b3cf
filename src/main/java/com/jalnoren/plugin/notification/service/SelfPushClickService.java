/*
 * Handles a tap on a locally posted notification. When started, it reads the "openUrl" extra and
 * passes it by reflection to PlatformSystem.openProtocol, then sends analytics events and logs the
 * URL. It accepts no binding and does no setup of its own in onCreate.
 */
package com.jalnoren.plugin.notification.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnoren.plugin.notification.analysis.NotificationAnalysis;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;

import java.lang.reflect.Method;

/**
 * 描述：用来处理本地推送的点击事件（点击事件在service中声明）
 */
public class SelfPushClickService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent makes getStringExtra throw, and any such exception is printed and
        // swallowed here.
        try {
            handlePushClick(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handlePushClick(Intent intent) {
        String openUrl = intent.getStringExtra("openUrl");
        try {
            // The class and method are found by name at runtime, so a missing class or method is
            // caught locally and the analytics calls below still run.
            Class<?> platformSystem = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method openProtocol = platformSystem.getMethod("openProtocol", String.class, String
                    .class);
            // A null receiver works because openProtocol is called as a static method, and the
            // second argument is always the fixed string "4".
            openProtocol.invoke(null, openUrl, "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationAnalysis.sendEvent();
        // This event carries the intent's "id" extra, which is null when that extra is absent.
        UmengAnalytics.get().sendEvent("B1C9571852E381B8DB287B0C7335AEBE", intent.getStringExtra("id"));
        BBLogUtil.e("SelfPushClickService:" + openUrl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
