/*
 * Static connectivity helpers that read the app context's ConnectivityManager. The boolean checks
 * feed getNetString. getNetworkType labels the connected active network by its mobile subtype.
 * isConnected sorts the active network into NetState, which getNetworkCategory turns into a short
 * numeric code. getTenDigitsTime gives the current time in seconds as text.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.jalnoren.base.BBHelper;

public class NetUtil {


    public static boolean isWiFiActive() {
        try {
            Object owner = BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (owner == null) {
                return false;
            } else {
                ConnectivityManager cm = (ConnectivityManager) owner;
                // Wi‑Fi counts as active when it is connected or connecting, even if it is not the
                // active network. A null from getNetworkInfo is caught and gives false.
                NetworkInfo.State tsConnNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (tsConnNet == NetworkInfo.State.CONNECTED || tsConnNet == NetworkInfo.State.CONNECTING) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetActive() {
        try {
            Object owner = BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (owner == null) {
                return false;
            } else {
                ConnectivityManager cm = (ConnectivityManager) owner;
                return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * gprs 流量网络是否可用
     */
    public static boolean isUseTraffic() {
        // True only when an active network is available and Wi‑Fi is neither connected nor
        // connecting.
        if (isNetActive() && !isWiFiActive()) {
            return true;
        }
        return false;
    }


    public static String getTenDigitsTime() {
        // Whole seconds by integer division, so 1700000000123 ms gives "1700000000".
        return System.currentTimeMillis() / 1000 + "";
    }



    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        // Returned unchanged when there is no manager, or when the active network is missing or
        // not connected.
        String netType = "无网络";

        ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return netType;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                int networkTypes = info.getSubtype();

                // The subtype name is the starting label, so subtypes not listed below report the
                // system's own name unless the default branch rewrites it.
                netType = info.getSubtypeName();
                switch (networkTypes) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        // With no break, this case runs into the default branch, but "2G" matches
                        // none of the names there, so the label stays "2G".
                        netType = "2G";
                    default:
                        // 各厂商自定义的网络类型
                        if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA")
                                || netType.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        }
                        break;
                }
            }
        }

        return netType;
    }

    /**
     * Wi‑Fi is checked first, so a connecting Wi‑Fi wins over an active mobile network. The mobile
     * label needs an available active network and no Wi‑Fi.
     */
    public static String getNetString() {
        if(isWiFiActive()){
            return "WIFI";
        }else if(isUseTraffic()){
            return "数据网络";
        }else {
            return "无网络";
        }
    }

    /**
     * Wi‑Fi gives "1" and 2G, 3G and 4G give "2", "3" and "4"; NET_NO and NET_UNKNOWN both fall
     * through to "0".
     */
    public static String getNetworkCategory(){
        NetState netState =  isConnected();
        switch (netState){
            case NET_2G:
                return "2";
            case NET_3G:
                return "3";
            case NET_4G:
                return "4";
            case NET_WIFI:
                return "1";
        }
        return "0";
    }


    /**
     * Unlike getNetworkType, this also accepts a network that is still connecting. Mobile subtypes
     * not listed, and any type other than Wi‑Fi or mobile, become NET_UNKNOWN instead of a system
     * name.
     */
    public static NetState isConnected() {
        NetState netState = NetState.NET_NO;
        ConnectivityManager connectivity = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            int nType = activeNetInfo.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_WIFI:
                    netState = NetState.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netState = NetState.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netState = NetState.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netState = NetState.NET_3G;
                            break;
                        default:
                            netState = NetState.NET_UNKNOWN;
                            break;
                    }
                    break;
                default:
                    netState = NetState.NET_UNKNOWN;
                    break;
            }
        } else {
            netState = NetState.NET_NO;
        }
        return netState;
    }

    public enum NetState {
        NET_NO, // 没有网络
        NET_2G, // 2g网络
        NET_3G, // 3g网络
        NET_4G, // 4g网络
        NET_WIFI, // wifi
        NET_UNKNOWN // 未知网络
    }


}
