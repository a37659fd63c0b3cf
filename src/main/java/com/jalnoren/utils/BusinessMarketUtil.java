package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * App stores: whether the device has one that installs apps for us, and opening an app's page
 * there.
 */
public class BusinessMarketUtil {
    /** The stores apps are downloaded from, in the order they are preferred. */
    private static final String[] MARKETS = {
            "com.huawei.appmarket", "com.heytap.market", "com.oppo.market", "com.bbk.appstore",
            "com.xiaomi.market", "com.tencent.android.qqdownloader", "com.android.vending"};

    /** The package of the first store found on the device, "" when there is none. */
    public static String getDownloadMarket() {
        for (String market : MARKETS) {
            if (ApkUtil.isInstalled(market)) {
                return market;
            }
        }
        return "";
    }

    /** A store is on the device, so apps are opened there instead of downloaded by the app. */
    public static boolean checkDownloadMarket() {
        return !getDownloadMarket().isEmpty();
    }

    /** Opens the app's page in the device's store. @return false when there is no store */
    public static boolean openDownloadMarket(String packageName) {
        String market = getDownloadMarket();
        if (market.isEmpty()) {
            return false;
        }
        // setPackage sends the intent only to the store that was found, and NEW_TASK is needed
        // because the start comes from the application context, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ApkUtil.dealPackageName(packageName)));
        intent.setPackage(market);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
            return true;
        } catch (Exception e) {
            BBLogUtil.e(e);
            return false;
        }
    }

    /** Opens the app's page in the preferred market (the first installed of MARKETS). */
    public static boolean openMarketWithWeight(String packageName) {
        return openDownloadMarket(packageName);
    }

    /**
     * Stores on the device as a bit mask, bit i for MARKETS[i] (written for the parent center's
     * topic URLs, which carry it as "mask").
     */
    public static int getBoxMask() {
        int mask = 0;
        // Bit i belongs to MARKETS[i], so reordering or inserting entries changes what a mask
        // means: with only the first and last of the seven installed, the mask is 1 + 64 = 65.
        for (int i = 0; i < MARKETS.length; i++) {
            if (ApkUtil.isInstalled(MARKETS[i])) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /** Updates the bean's app: its page in the device's store, else the download plugin fetches its APK (bean.url). */
    public static void updateLink(OpenAppBean bean) {
        if (bean != null && !openDownloadMarket(bean.appKey)) {
            com.jalnoren.plugins.pao.DownloadManagerPao.downloadApkForSystem(bean, null);
        }
    }

    /** The app when installed, else its page in a store (or its url). */
    public static void openApp(OpenAppBean bean) {
        MarketUtil.openRecommendApp(bean);
    }

    /** The app's page in the device's store, or a tip when there is no store. */
    public static void openMarketOrTip(OpenAppBean bean) {
        if (bean != null && !openDownloadMarket(bean.appKey)) {
            android.widget.Toast.makeText(App.get(), "没有可用的应用市场", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
