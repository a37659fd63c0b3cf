package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * Network state.
 */
public class NetUtil {

    /**
     * @return "WIFI", "MOBILE" or "NONE"
     */
    public static String getNetString() {
        try {
            ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "NONE";
        }
    }

    public static boolean isUseTraffic() {
        return "MOBILE".equals(getNetString());
    }

    /** "wifi", "mobile" or "unnetwork". */
    public static String getNetworkType() {
        String net = getNetString();
        return "WIFI".equals(net) ? "wifi" : "MOBILE".equals(net) ? "mobile" : "unnetwork";
    }
}
