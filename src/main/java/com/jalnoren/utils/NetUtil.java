package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.telephony.TelephonyManager;

import com.jalnoren.app.App;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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

    private static NetworkInfo activeInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetActive() {
        return activeInfo() != null;
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected over a metered (mobile) network. */
    public static boolean isUseTraffic() {
        NetworkInfo info = activeInfo();
        return info != null && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "unnetwork". */
    public static String getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null) {
            return "unnetwork";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /** A JSON request body of the object (a String is sent as it is). */
    public static RequestBody createRequestBody(Object body) {
        String json = body instanceof String ? (String) body : new Gson().toJson(body);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
