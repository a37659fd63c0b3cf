package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * Opening apps for the game's business pages.
 */
public class BusinessMarketUtil {

    /** The app when installed, else its store page. */
    public static void openApp(OpenAppBean bean) {
        MarketUtil.openRecommendApp(bean);
    }

    /** The store page, or a tip when no store can open it. */
    public static void openMarketOrTip(OpenAppBean bean) {
        if (bean == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + bean.appKey));
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            android.widget.Toast.makeText(App.get(), "没有可用的应用市场", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
