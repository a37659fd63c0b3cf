/*
 * Builds a DevBean for reports from Build fields, the ID and type that DeviceIdManager placed in
 * AiolosConfig, the locale and the screen size. init must run first, since the screen lookup and
 * the identifier reads use the stored context. Off the target channel the bean also carries IMEI,
 * MAC, Android ID and the OAID held in AiolosConfig; on it those fields are left unset.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.ForegroundTracker;

/*设备信息收集*/
public class DeviceInfoCollector {
    private static final DeviceInfoCollector instance = new DeviceInfoCollector();
    private Context context;

    private DeviceInfoCollector() {
    }

    /**
     * Reports the longer side first whatever the orientation. A 1080x2340 portrait screen gives
     * "2340x1080", the same result as in landscape.
     */
    private String getScreenResolution() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int portrait;
        int horizontal;
        if (width < height) {
            portrait = width;
            horizontal = height;
        } else {
            horizontal = width;
            portrait = height;
        }
        return horizontal + "x" + portrait;
    }

    public static synchronized DeviceInfoCollector getInstance() {
        return instance;
    }

    /**
     * Stores the context that getScreenResolution and the DeviceInfo reads depend on.
     */
    public void init(Context context, String appKey, String channelId) {
        this.context = context;
    }

    public DevBean buildDevBean() {
        // Brand and model are joined with an underscore; for example, brand "X" and model "Y1"
        // give "X_Y1".
        String brand = Build.BRAND + "_" + Build.MODEL;
        // Read at call time, so a bean built while DeviceIdManager's background lookup runs gets
        // the empty ID held then.
        String devid = AiolosConfig.deviceId;
        String bid = AiolosConfig.deviceIdType;
        String devType = AiolosConfig.devType;
        String systemType = AiolosConfig.systemType;
        String systemVersion = Build.VERSION.RELEASE;
        String resolution = getScreenResolution();
        String language = DeviceInfo.getLocale();

        DevBean bean = new DevBean();
        bean.setDevid(devid);
        bean.setBid(bid);
        bean.setBrand(brand);
        bean.setDevType(devType);
        bean.setSystemType(systemType);
        bean.setSystemVersion(systemVersion);
        bean.setResolution(resolution);
        bean.setLanguage(language);

        // The hardware identifiers are added only off the target channel, and bitmapid is set to
        // an empty string there.
        if (!ForegroundTracker.isTargetChannel()) {
            String imei = DeviceInfo.readImei(context);
            String mac = DeviceInfo.getMac(context);
            String androidid = DeviceInfo.getAndroidId(context);

            bean.setBitmapid("");
            bean.setImei(imei);
            bean.setMac(mac);
            bean.setAndroidid(androidid);
            bean.setOaid(AiolosConfig.oaid);
        }
        return bean;
    }
}
