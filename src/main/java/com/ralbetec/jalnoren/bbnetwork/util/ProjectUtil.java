/*
 * Supplies app identity values for the network headers, reading most of them lazily from manifest
 * meta-data through loadMetaData and caching them in static fields. Each getter loads only while
 * its field is empty, so a missing lookup is retried on the next call. The setters can preset
 * appId, channel or platform so that no lookup happens. Version code and name are read together
 * from the package manager.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.R;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Locale;

public class ProjectUtil extends ProjectHelper {

    private static String appId;
    private static String channel;
    private static String platform;
    private static String appProductId;
    private static String versionName;
    private static String versionCode;
    private static String googleFlag;
    private static final String PLATFORM_CODE_DEFAULT = "2";// 2为国内版本
    private static final String PLATFORM_CODE_OVERSEAS = "3";// 3为海外版本

    /**
     * Fills both version fields at once; if the package lookup fails they stay unset and the next
     * getter call tries again.
     */
    private static void loadVersionInfo() {
        try {
            Context context = BBHelper.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean isNonChineseLocale() {
        // True unless the locale is exactly language zh with country CN; zh_TW and en_CN both
        // count as non-Chinese.
        return !TextUtils.equals("zh", Locale.getDefault().getLanguage()) || !TextUtils.equals("CN", Locale.getDefault().getCountry());
    }

    public static String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                // Without a context from BBModuleManager nothing is loaded and the cached value is
                // returned unchanged.
                appId = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_id)));
            }
        }
        return appId;
    }

    public static String getAppProductId() {
        if (TextUtils.isEmpty(appProductId)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                appProductId = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_app_product_id)));
            }
        }
        return appProductId;
    }

    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                channel = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_channel)));
            }
        }
        return channel;
    }

    public static String getPlatform() {
        if (TextUtils.isEmpty(platform)) {
            // Overseas code "3" when the is-google flag is true or the locale is not zh_CN,
            // otherwise "2". The result stays fixed for the process unless setPlatForm replaces
            // it.
            platform = isGoogle() || isNonChineseLocale() ? PLATFORM_CODE_OVERSEAS : PLATFORM_CODE_DEFAULT;
        }
        return platform;
    }

    public static String getTablet() {
        // Keeps only the size bits of screenLayout; values 3 and up are the large and xlarge
        // classes, reported as pad. It is recomputed on every call and, unlike the other getters,
        // assumes BBModuleManager has a context.
        int sl = BBModuleManager.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (sl >= 3) {
            return "pad";
        } else {
            return "phone";
        }
    }

    public static String getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) {
            loadVersionInfo();
        }
        return versionCode;
    }


    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            loadVersionInfo();
        }
        return versionName;
    }


    private static boolean isGoogle() {
        if (TextUtils.isEmpty(googleFlag)) {
            Context context = BBModuleManager.getContext();
            if (context != null) {
                googleFlag = String.valueOf(loadMetaData(context, context.getString(R.string.bb_network_meta_data_is_google)));
            }
        }
        // parseBoolean is true only for "true" in any letter case, so a missing flag counts as
        // false.
        return Boolean.parseBoolean(googleFlag);
    }

    /**
     * Base url of the api server: the system property "bbnetwork.base_url", else this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("bbnetwork.base_url", "http://127.0.0.1:8080/");
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static void setPlatForm(String pf) {
        platform = pf;
    }
}
