package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * App-wide ad settings held between requests.
 */
public class AppAdManager {
    /** Ad-config switch: third-party ad material may be reported to analytics. */
    public static final String SP_COLLECT_THIRD_AD_MATERIAL = "IS_COLLECT_THIRD_AD_MATERIAL";
    private static AppAdManager instance;

    public static synchronized AppAdManager get() {
        if (instance == null) {
            instance = new AppAdManager();
        }
        return instance;
    }

    public boolean isCollectThirdAdMaterial() {
        return SpUtil.getBoolean(SP_COLLECT_THIRD_AD_MATERIAL, false);
    }

    public void setCollectThirdAdMaterial(boolean collect) {
        SpUtil.putBoolean(SP_COLLECT_THIRD_AD_MATERIAL, collect);
    }

    /** Counts an ad's exposure by its order id (oid) at a place ("1" startup ...). */
    public void sendAiolos4OidDataWithExposure(String place, String oid) {
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("oid_exposure", place, oid);
        }
    }

    /** Counts an ad's click by its order id (oid) at a place. */
    public void sendAiolos4OidDataWithClick(String place, String oid) {
        if (!TextUtils.isEmpty(oid)) {
            AiolosAnalytics.get().recordEvent("oid_click", place, oid);
        }
    }

    /**
     * An ad click after the parental gate passed: opens the ad's link (in the browser; the web
     * page options apply to the in-app web view, which this build opens through the system).
     */
    public void doActionWithParentVerified(String place, String openType, String url, String adId,
                                           String isSystemBrowser, String position, boolean webIsLandscape,
                                           boolean webIsShareEntrance) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } catch (Exception e) {
            BBLogUtil.e("AppAdManager", "open " + url + ": " + e);
        }
    }
}
