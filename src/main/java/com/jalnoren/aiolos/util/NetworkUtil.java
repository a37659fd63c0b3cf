/*
 * Reports connectivity from Android system services. isNetworkAvailable checks the active network
 * alone. getNetworkTypeName labels the connection as WiFi, 2G, 3G, 4G, other or unknown, first
 * from ConnectivityManager and then from TelephonyManager's radio type, and getNetworkTypeCode
 * turns that label into a one-character code. Every method first defers to PatchProxy and runs its
 * own body only when the proxy does not support the call.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @desc 获取网络信息的相关工具方法
 */
public class NetworkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, boolean.class);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();

        if (context == null) return false;

        ConnectivityManager connService =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as unavailable.
        if (connService != null) {
            NetworkInfo info = connService.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    /**
     * 获取网络类型码(0:未知、1:WiFi、2:2g、3:3g、4:4g、5:5g)
     */
    public static String getNetworkTypeCode(Context context) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "for(Context)", new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;

        String type;
        // Matches the exact labels returned by getNetworkTypeName. "其他", which that method returns
        // for any radio type outside its 2G, 3G and LTE lists, matches no case and so becomes "0",
        // like "未知".
        switch (getNetworkTypeName(context)) {
            case "WiFi":
                type = "1";
                break;
            case "2G":
                type = "2";
                break;
            case "3G":
                type = "3";
                break;
            case "4G":
                type = "4";
                break;
            case "5G":
                type = "5";
                break;
            case "未知":
                // go down
            default:
                type = "0";
                break;
        }
        return type;
    }

    /**
     * 获取网络类型名称(WiFi、4G、3G、2G、其他、未知)
     */
    public static String getNetworkTypeName(Context context) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(Context)", new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;

        // Any exception thrown during the checks, including from the permission check or a system
        // service call, is caught and reported as "未知".
        try {

            // 如果没有相关权限，直接返回
            if (!PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "未知";
            }

            // |------------------------- 判断 WiFi 连接 -------------------------|
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // 针对 Android 6.0 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // getActiveNetwork and getNetworkCapabilities exist only from API level 23
                    // (M), which is why older devices take the NetworkInfo branch.
                    Network network = connectivityManager.getActiveNetwork();
                    // 如果网络不可用，直接返回
                    if (network == null) return "未知";

                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    // Null capabilities do not end the method: control falls through to the
                    // TelephonyManager lookup below, as it does for cellular, Ethernet and VPN
                    // transports.
                    if (capabilities != null) {
                        // WiFi is tested first, so a network reporting both WiFi and cellular
                        // transports is labelled "WiFi".
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return "WiFi";
                        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            // 移动网络、以太网或 VPN：继续通过 TelephonyManager 判断
                        } else {
                            // Any other transport, such as Bluetooth, is reported as unknown
                            // without consulting TelephonyManager.
                            return "未知";
                        }
                    }
                } else {
                    // 如果无活动连接或活动连接不可用
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        return "未知";
                    }
                    // 判断 WiFi 状态
                    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A connecting WiFi network counts as WiFi here, whereas the M-and-later
                    // branch only looks at the active network.
                    if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                        return "WiFi";
                    }
                }
            }
            // |------------------------- END 判断 WiFi 连接 END -------------------------|


            // 如果上面的操作还不能确定当前什么网络，那么通过 TelephonyManager 获取网络类型
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reached for cellular, Ethernet or VPN transports, for null capabilities, when there
            // is no ConnectivityManager, or for a connected non-WiFi network on older releases.
            // The label then depends only on the phone's radio type, even when the active
            // transport is Ethernet or VPN.
            if (tm == null) {
                return "未知";
            }

            // For example, NETWORK_TYPE_HSPAP maps to "3G" and then to the code "3", while
            // NETWORK_TYPE_UNKNOWN falls to the default "其他" and the code "0".
            int networkType = tm.getNetworkType();

            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                // Only LTE is labelled 4G; every radio type not listed above becomes "其他".
                default:
                    return "其他";
            }
        } catch (Exception e) {
            return "未知";
        }
    }

}
