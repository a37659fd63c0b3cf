package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * Opens a recommended app: the app itself when installed, else its store page (or its url).
 */
public class MarketUtil {

    public static void openRecommendApp(OpenAppBean bean) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(bean.appKey == null ? "" : bean.appKey);
        if (intent == null) {
            String link = !TextUtils.isEmpty(bean.appKey) ? "market://details?id=" + bean.appKey : bean.url;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(bean.url)) {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.get().startActivity(web);
            }
        }
    }

    /**
     * As openRecommendApp(bean), telling the adapter which way it went: launch when installed,
     * nothing without a network, else the market.
     */
    public static void openRecommendApp(OpenAppBean bean, com.jalnoren.interfaces.OpenRecommendAppAdapter adapter) {
        boolean installed = App.get().getPackageManager().getLaunchIntentForPackage(bean.appKey == null ? "" : bean.appKey) != null;
        if (installed) {
            adapter.launchApp(bean);
        } else if (!NetUtil.isNetActive()) {
            adapter.isNoNetActive(bean);
            return;
        } else {
            adapter.isStartToDownloadApkOrOpenMarket(bean);
            adapter.openMarket(bean);
        }
        openRecommendApp(bean);
    }

    /** Opens the app's page in an installed market (the preferred one first, else any market). */
    public static void openDownloadMarket(String packageName) {
        if (BusinessMarketUtil.openDownloadMarket(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            BBLogUtil.e("MarketUtil", "no market for " + packageName);
        }
    }
}
