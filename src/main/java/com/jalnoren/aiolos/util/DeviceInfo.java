/*
 * Collects device identifiers and screen properties for the SDK. The IMEI, MAC, AAID, OAID and
 * VAID getters first read the PrefsCache preferences file. They query the device or the Aiolos
 * singleton only when the cached value is empty, and store any non-empty result, so a cached value
 * is never read again. IMEI, MAC, serial and Android ID collection is gated by Aiolos flags and
 * yields "" when not allowed. getDeviceKey stores sentinel values in the same cache, which
 * getMacHeader later recognises, and setScreenSize writes into static AiolosConfig fields instead
 * of returning values.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * Describe: 获取设备信息工具类
 */
public class DeviceInfo {

    public static String getImei(Context paramContext) {
        // Key "i" is shared with getDeviceKey, which may store "-1" here; that sentinel is
        // non-empty, so once it is written readImei is no longer called.
        String str = PrefsCache.getString(paramContext, "i", "");
        if(TextUtils.isEmpty(str)) {
            str = readImei(paramContext);
            if(!TextUtils.isEmpty(str)) {
                PrefsCache.putString(paramContext, "i", str);
            }
        }
        return str;
    }

    public static String getMac(Context paramContext) {
        String str = PrefsCache.getString(paramContext, "m", "");
        if(TextUtils.isEmpty(str)) {
            try {
                // An empty result (collection not allowed, or no wlan0 interface) is not cached,
                // so the next call reads the hardware again.
                str = getMacAddress();
                if(!TextUtils.isEmpty(str)) {
                    PrefsCache.putString(paramContext, "m", str);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return str;
    }

    public static String getMacHeader(Context paramContext) {
        // Uses its own key, apart from "m", so it can hold a real address even after getDeviceKey
        // has stored the "null" sentinel under "m".
        String str = PrefsCache.getString(paramContext, "aiolos_m_header", "");
        if(TextUtils.isEmpty(str)) {
            str = getMac(paramContext);
        }

        // The string "null" is the sentinel getDeviceKey writes; it triggers a fresh hardware read
        // instead of being reported, while any other non-empty value is rewritten to the header
        // key on every call.
        if( TextUtils.isEmpty( str ) || TextUtils.equals( "null",str) ) {
            try {
                str = getMacAddress();
                if(!TextUtils.isEmpty(str)) {
                    PrefsCache.putString(paramContext, "aiolos_m_header", str);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else{
            PrefsCache.putString(paramContext, "aiolos_m_header", str);
        }
        return str;
    }

    public static String getAaid(Context paramContext) {
        String str = PrefsCache.getString(paramContext, "aaid", "");
        if(!TextUtils.isEmpty(str)) {
            return str;
        }
        // Once stored, the cached value always wins, so a later change in the Aiolos value is seen
        // only after setAaid overwrites the cache.
        str = Aiolos.getInstance().getAaid();
        if(!TextUtils.isEmpty(str)) {
            PrefsCache.putString(paramContext, "aaid", str);
        }
        return str;
    }

    public static String getAndroidId(Context paramContext) {
        // Not cached, so a change to the flag takes effect on the next call.
        if(!Aiolos.getInstance().isAllowToCollectAndroidId()) {
            return "";
        }
        String str = Settings.System.getString(paramContext.getContentResolver(), "android_id");
        return str;
    }

    public static float getFreeMemory() {
        float maxMemory = Runtime.getRuntime().maxMemory();
        float totalMemory = Runtime.getRuntime().totalMemory();
        float freeMemory = Runtime.getRuntime().freeMemory();
        // Heap still obtainable is the unused part of the current heap plus its room to grow; for
        // example max 256 MB, total 64 MB and free 16 MB give 208 MB, returned in bytes.
        float freeMemory2 = maxMemory - totalMemory + freeMemory;
        LogUtil.error("maxMemory " + (maxMemory / 1024 / 1024) + " totalMemory " + (totalMemory / 1024 / 1024) + " freeMemory " + (freeMemory / 1024 / 1024) + " FreeMemory " + (freeMemory2 / 1024 / 1024));
        return freeMemory2;
    }

    public static String getLocale() {
        // Example: language en and country US give "en-US"; a locale with no country gives "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    public static String getMacAddress() throws SocketException {
        if(!Aiolos.getInstance().isAllowToCollectMac()) {
            return "";
        }
        String mac = "";

        LogUtil.error("===getMacAddress===");
        // Every interface with a hardware address is formatted, but only the one named wlan0 is
        // kept; if none matches the result is "".
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while(interfaces.hasMoreElements()) {
            NetworkInterface current = interfaces.nextElement();
            byte[] data = current.getHardwareAddress();
            if(null == data || data.length == 0) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for(byte mac2 : data) {
                // Each byte becomes two uppercase hex digits and a colon; the formatter treats a
                // negative byte as unsigned, so -1 prints as FF.
                sb.append(String.format("%02X:", mac2));
            }

            if(sb.length() > 0) {
                // Drops the trailing colon, so six bytes give the 17-character form
                // AA:BB:CC:DD:EE:FF.
                sb.deleteCharAt(sb.length() - 1);
            }

            String MAC = sb.toString();
            if(current.getName().equals("wlan0")) {
                mac = MAC;
            }
        }
        return mac;
    }


    /**
     * All cached identifiers share the "jalnoren_macaddress" preferences file. Writes use commit,
     * so they complete before the call returns.
     */
    private static class PrefsCache {
        public static String prefsName = "jalnoren_macaddress";

        private static SharedPreferences getPrefs(Context paramContext) {
            // Mode 0 is MODE_PRIVATE.
            return paramContext.getSharedPreferences(prefsName, 0);
        }

        public static void putString(Context paramContext, String paramString1, String paramString2) {
            getPrefs(paramContext).edit().putString(paramString1, paramString2).commit();
        }

        public static String getString(Context paramContext, String paramString1, String paramString2) {
            return getPrefs(paramContext).getString(paramString1, paramString2);
        }
    }


    public static String getSerial(Context paramContext2) {
        if(!Aiolos.getInstance().isAllowToCollectSerial()){
            return "";
        }
        String str = "";
        try {
            // From API 26 the serial comes from Build.getSerial only when READ_PHONE_STATE is
            // granted; otherwise, and on older releases, the Build.SERIAL field is used.
            if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.O ) {
                if(PermissionUtil.hasPermission( paramContext2,Manifest.permission.READ_PHONE_STATE )){
                    str = Build.getSerial();
                }else {
                    str =Build.SERIAL;
                }
            }else {
                str =Build.SERIAL;
            }

            // The platform placeholder "unknown" is reported as empty; an exception leaves str at
            // its last value, "" if the first read failed.
            if(TextUtils.equals("unknown",str)){
                return "";
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }
        
        return str;
    }

    /**
     * Same cache-first rule as getAaid, using the "vaid" key.
     */
    public static String getVaid(Context paramContext) {
        String str = PrefsCache.getString(paramContext, "vaid", "");
        if(!TextUtils.isEmpty(str)) {
            return str;
        }
        str = Aiolos.getInstance().getVaid();
        if(!TextUtils.isEmpty(str)) {
            PrefsCache.putString(paramContext, "vaid", str);
        }
        return str;
    }

    public static String getDeviceKey(Context paramContext2) {
        String deviceModel = getDeviceModel();
        String mac = getMac(paramContext2);
        String imei = getImei(paramContext2);
        // Empty values are replaced by sentinels and stored under the keys getMac and getImei
        // read, so later calls to those return "null" and "-1" without touching the device.
        if(TextUtils.isEmpty(mac)) {
            mac = "null";
            PrefsCache.putString(paramContext2, "m", "null");
        }
        if(TextUtils.isEmpty(imei)) {
            imei = "-1";
            PrefsCache.putString(paramContext2, "i", "-1");
        }

        // Example: no IMEI, no MAC, brand Google and model Pixel 4 give "-1_null_Google_Pixel4";
        // spaces are removed only from the brand and model part.
        return imei + "_" + mac + "_" + deviceModel.replace(" ", "");
    }

    public static String getDeviceModel() {
        return Build.BRAND + "_" + Build.MODEL;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isTablet(Context paramContext) {
        // Masks the screen-size bits (SCREENLAYOUT_SIZE_MASK is 15); values 3 and up are the large
        // and xlarge size classes.
        return (paramContext.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static String getDeviceType(Context paramContext) {
        // Returns "2" for a tablet and "1" otherwise.
        return isTablet(paramContext) ? "2" : "1";
    }

    public static String readImei(Context paramContext) {
        if(!Aiolos.getInstance().isAllowToCollectImei()) {
            return "";
        }
        String str = "";
        try {
            if(PermissionUtil.hasPermission(paramContext, "android.permission.READ_PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager) paramContext.getSystemService("phone");
                if(tm != null) {
                    // If getDeviceId throws, str stays ""; a null or empty id also ends in "".
                    str = tm.getDeviceId();
                    if(TextUtils.isEmpty(str)) {
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void setAaid(Context paramContext, String paramString) {
        // Overwrites the value getAaid returns first; writing "" makes getAaid ask Aiolos again.
        PrefsCache.putString(paramContext, "aaid", paramString);
    }

    public static void setOaid(Context paramContext, String paramString) {
        PrefsCache.putString(paramContext, "oaid", paramString);
    }

    public static void setVaid(Context paramContext, String paramString) {
        PrefsCache.putString(paramContext, "vaid", paramString);
    }

    /**
     * Same cache-first rule as getAaid, using the "oaid" key.
     */
    public static String getOaid(Context paramContext) {
        String str = PrefsCache.getString(paramContext, "oaid", "");
        if(!TextUtils.isEmpty(str)) {
            return str;
        }
        str = Aiolos.getInstance().getOaid();
        if(!TextUtils.isEmpty(str)) {
            PrefsCache.putString(paramContext, "oaid", str);
        }
        return str;
    }

    public static void setScreenSize(Context context) {
        int widthPixels;
        int heightPixels;
        // DisplayMetrics对象提提供关于屏幕的一般信息。例如屏幕的尺寸
        // 来自display member，比如orientation或pixel format。
        // 此外还提供用于分类和测量的工具。
        if ( Build.VERSION.SDK_INT >= 17){
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics includes system decoration areas; the two sides read here are only
            // used for their larger and smaller values below, so which variable holds which does
            // not change the outcome.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            widthPixels = dm.heightPixels;
            heightPixels = dm.widthPixels;
        }
        else{
            Point point = new Point();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Before API 17 getSize is used, which reports the area available to the app.
            windowManager.getDefaultDisplay().getSize(point);
            widthPixels = point.x;
            heightPixels = point.y;
        }
        //取较大值与较小值，设置到 SDK 内部
        AiolosConfig.screenWidth = (widthPixels > heightPixels ? widthPixels:heightPixels) +"";//宽度px
        AiolosConfig.screenHeight = (widthPixels < heightPixels ? widthPixels:heightPixels) +"";//高度px
    }

}
