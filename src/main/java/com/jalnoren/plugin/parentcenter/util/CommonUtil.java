/*
 * Static helpers used across the app: they read network and device state, start or detect the
 * com.tencent.mm package, convert dp to pixels, check phone numbers, format durations, decode
 * emoji escapes and build signed URLs or RSA payloads. Getter and setter pairs keep flags such as
 * red dots, no-login tips, the guide and the sign in PreferencesHelper, and each getter supplies
 * its own default when nothing is stored. Every public method except getVerName first calls
 * PatchProxy.proxy with changeQuickRedirect and returns the patched result when isSupported is
 * true, so the body below runs only otherwise. The shared static state is lastClickTime, used by
 * isFastClick and updateClickTime, and one Formatter over one StringBuilder, used by both duration
 * formatters.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.UserUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.security.PublicKey;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tip 其他一些公共的功能
 */
public class CommonUtil {

    /**
     * Passed to every PatchProxy.proxy call below; a method's own body runs only when the returned
     * result has isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long lastClickTime;//上次点击时间
    /**
     * Output buffer behind formatter; both duration methods clear it with setLength(0) before
     * formatting, so concurrent calls from several threads would write into the same buffer.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Private so the class is used only through its static methods.
     */
    private CommonUtil() {

    }

    /**
     * 解码Unicode
     */
    public static String decodeUnicode(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, "break(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input is treated as empty, and text without a backslash-u sequence comes back
        // unchanged.
        if (s == null)
            s = "";
        if (s.indexOf("\\u") == -1)
            return s;

        // Once a backslash-u is present, the whole string is read as back-to-back six-character
        // escapes from index 0; the loop stops when fewer than six characters remain, so such a
        // tail is not appended.
        StringBuffer sb = new StringBuffer(1000);
        for (int i = 0; i < s.length() - 5; ) {
            String str = s.substring(i, i + 6);
            // Drops the two-character prefix, leaving four hex digits that are summed with weights
            // 16^3, 16^2, 16 and 1.
            String st = str.substring(2);
            char ch = 0;
            for (int j = 0; j < st.length(); j++) {
                char ch1 = st.charAt(j);
                switch (ch1) {
                    case 'a':
                        ch1 = 10;
                        break;
                    case 'b':
                        ch1 = 11;
                        break;
                    case 'c':
                        ch1 = 12;
                        break;
                    case 'd':
                        ch1 = 13;
                        break;
                    case 'e':
                        ch1 = 14;
                        break;
                    case 'f':
                        ch1 = 15;
                        break;
                    // Lowercase a to f map to 10 to 15 above; every other character is taken as a
                    // decimal digit by subtracting the code of '0' (48).
                    default:
                        ch1 -= 48;
                }
                // Example: "4e2d" gives 4*4096 + 14*256 + 2*16 + 13 = 20013, which is 0x4E2D; the
                // compound assignment narrows the sum back to char.
                ch += ((int) ch1) * (int) (Math.pow(16, (st.length() - j - 1)));
            }
            sb.append(ch);
            i += 6;
        }
        return sb.toString();
    }

    /**
     * 打开微信
     */
    public static void openWeChat(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "case(Context)", new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        try {
            // Two launch paths: when ShellCmdBuilder reports that activities are started by shell
            // command, the same action, flag, category and component go that way; otherwise an
            // explicit Intent is started directly.
            if (ShellCmdBuilder.isCmdStartActivity()) {
                ShellCmdBuilder.get().setAction(Intent.ACTION_MAIN)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        .execShellCmd();

            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the start succeed from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is handled; it turns into a short toast saying the
            // app is not installed.
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    //判断是否使用流量
    public static boolean isMobileNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "catch()", new Class[]{}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses the application from App.get() instead of a passed context; a null manager or no
        // active network both give false.
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileNetwork = false;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Only TYPE_MOBILE counts; Wi-Fi, Ethernet and other types give false.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileNetwork = true;
            }
        }
        return isMobileNetwork;
    }

    /**
     * 判断是否为快速重复点击，两次点击间隔不足800毫秒时返回true
     */
    public static boolean isFastClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "class()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        final int MIN_CLICK_DELAY_TIME = 800;
        long currentTime = System.currentTimeMillis();
        long circleTime = currentTime - lastClickTime;
        // A click is fast only when strictly between 0 and 800 ms after the last accepted click,
        // and fast clicks do not move lastClickTime. Example: accepted at 1000, a click at 1500
        // gives 500 and true, one at 1900 gives 900, false, and lastClickTime becomes 1900. A gap
        // of 0 or less counts as a new accepted click.
        if (0 < circleTime && circleTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static void updateClickTime() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "const()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks now as the last accepted click, so an isFastClick call within the next 800 ms
        // returns true.
        lastClickTime = System.currentTimeMillis();
    }

    public static int dp2px(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "do(Context,float)", new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the passed context's density; adding 0.5 before the int cast rounds positive values
        // to the nearest pixel, so 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕长边像素值
     */
    public static int getMaxScreenSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "else()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        // Long side regardless of orientation: a 1080 by 2340 display returns 2340 in portrait and
        // in landscape.
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "for(Context)", new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports connected; no active network gives
        // false.
        return !(mNetworkInfo == null || !mNetworkInfo.isConnected());
    }

    /**
     * 获取屏幕短边像素值
     */
    public static int getMinScreenSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "goto()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        // Short side regardless of orientation; the same 1080 by 2340 display returns 1080.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 获取设备ID，获取不到时使用ANDROID_ID
     */
    public static String getDeviceId2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "if(Context)", new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony lookup, such as a missing permission, is swallowed
            // and leaves deviceId empty.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        // An empty or null id falls back to the Settings.Secure ANDROID_ID value; if that lookup
        // throws too, the stack trace is printed and deviceId is returned as it stands.
        if (TextUtils.isEmpty(deviceId)) {
            try {

                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    public static boolean isNetworkActive(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "new(Context)", new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Delegates entirely to NetUtil.isNetActive.
        return NetUtil.isNetActive();
    }

    /**
     * 解码Emoji
     */
    public static String replaceEmoji(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, "this(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input yields "" rather than null.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Matches tokens like "[emoji:d83dde00]"; the lazy \S+? ends at the first closing bracket,
        // and whitespace inside a token prevents a match.
        Pattern pattern = Pattern.compile("\\[emoji:(\\S+?)\\]");
        Matcher matcher = pattern.matcher(source);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // substring(7, length - 1) strips the seven-character "[emoji:" prefix and the closing
            // bracket; encodeUnicode turns "d83dde00" into two escapes and decodeUnicode into the
            // two chars of a surrogate pair, which replace the token.
            matcher.appendReplacement(sb, decodeUnicode(encodeUnicode(matcher.group(0).substring(7, matcher.group(0).length() - 1))));
        }
        // Copies the text after the last token, so non-emoji text is kept.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "try(Context)", new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PackageManager pm = context.getPackageManager();
        // Scans every package the PackageManager lists and returns true at the first named
        // com.tencent.mm; a null list gives false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                if (pi.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * dp转换为像素
     */
    public static int dp2px(float pxValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(pxValue)}, null, changeQuickRedirect, true, "do(float)", new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same rounding as the Context overload, using the density of the application from
        // App.get().
        final float scale = App.get().getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * 家长没有登录就点击小红点的tip,显示状态更新，删除小红点记录
     */
    public static void setRestNoLoginTip(boolean restNoLoginTipState) {
        if (PatchProxy.proxy(new Object[]{new Byte(restNoLoginTipState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "new(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "rest_nologin_tip"; isRestNoLoginTip reads it back with default false.
        PreferencesHelper.getInstance().putBoolean("rest_nologin_tip", restNoLoginTipState);
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String copyStr) {
        if (PatchProxy.proxy(new Object[]{context, copyStr}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label "Label"; the toast confirms the copy only after the
        // clip is set.
        ClipData clipData = ClipData.newPlainText("Label", copyStr);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证手机号码
     *
     * @return 验证通过返回true
     */
    public static boolean isMobileNumber(String mobile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, null, changeQuickRedirect, true, "else(String)", new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Applies the same check as isPhoneNumber.
        return isPhoneNumber(mobile);
    }

    /**
     * 家长中心宝宝资料小红点是否存在
     *
     * @return true:显示小红点，反之则不显示
     */
    public static boolean isBabyInfoRedDot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Default true, so the red dot shows until setBabyInfoRedDot stores false.
        return PreferencesHelper.getInstance().getBooleanWithDefault("babyinfo_reddot", true);
    }

    /**
     * 获取家长没有登录就点击宝宝资料的tip的状态
     */
    public static boolean isBabyInfoNoLoginTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Default false until setBabyInfoNoLoginTip stores true.
        return PreferencesHelper.getInstance().getBooleanWithDefault("babyinfo_nologin_tip", false);
    }


    /**
     * 按号段验证11位手机号码
     */
    public static boolean isPhoneNumber(String mobileNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobileNumber}, null, changeQuickRedirect, true, "goto(String)", new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A three-digit prefix from the listed ranges followed by exactly eight digits, anchored
        // at both ends, so only 11-character strings can pass: "13812345678" matches, while
        // "16512345678" does not because 166 is the only 16x prefix listed.
        String strPattern = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(mobileNumber);
        return m.matches();
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(String packName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packName}, null, changeQuickRedirect, true, "new(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageInfo packInfo;
        try {
            // Looks up any installed package by name, not only this app; a NameNotFoundException
            // yields "".
            packInfo = App.get().getPackageManager().getPackageInfo(packName, 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 家长我点击自己Tab的tip,显示状态更新，取消tab我的的小红点
     */
    public static void setMineRedDot(boolean mineRedDotState) {
        if (PatchProxy.proxy(new Object[]{new Byte(mineRedDotState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "for(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "mine_reddot"; isMineRedDot reads it with default true.
        PreferencesHelper.getInstance().putBoolean("mine_reddot", mineRedDotState);
    }

    /**
     * 保存签名
     */
    public static void setSign(String sign) {
        if (PatchProxy.proxy(new Object[]{sign}, null, changeQuickRedirect, true, "catch(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "sign"; getSign reads it back and appendSign adds it to URLs.
        PreferencesHelper.getInstance().putString("sign", sign);
    }

    /**
     * 把m处理掉，获取其数值，解析失败返回0
     */
    public static float parseMeters(String meters) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{meters}, null, changeQuickRedirect, true, "for(String)", new Class[]{String.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        try {
            // Every 'm' and 'M' is removed before parsing, so "12.5m" gives 12.5; any failure,
            // including a null argument or text that is still not a number, returns 0.
            return Float.parseFloat(meters.replace("m", "").replace("M", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 家长我是否存在小红点
     *
     * @return true：显示小红点，反之则不显示
     */
    public static boolean isMineRedDot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Default true, so this red dot shows until setMineRedDot stores false.
        return PreferencesHelper.getInstance().getBooleanWithDefault("mine_reddot", true);
    }

    /**
     * 保存是否显示引导的状态
     */
    public static void setShowGuide(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "try(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read back by isShowGuide, whose default is true.
        PreferencesHelper.getInstance().putBoolean("show_guide", b);
    }

    //得到当前应用的版本号

    public static int getVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int verCode = 0;
        try {
            // Reads this app's own versionCode; any exception leaves the result at 0.
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return verCode;
    }

    /**
     * 在基础的url后面加上sign
     */
    public static String appendSign(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "try(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty URL gives "" without reading the sign.
        if (TextUtils.isEmpty(url))
            return "";

        // The separator depends on whether a query string exists: "/page" becomes "/page?sign="
        // plus the stored sign, and "/page?id=1" becomes "/page?id=1&sign=" plus it. The sign is
        // appended as stored, without URL encoding.
        if (url.contains("?")) {
            return url + ("&sign=" + CommonUtil.getSign());
        }
        return url + ("?sign=" + CommonUtil.getSign());
    }

    /**
     * 更新宝宝资料小红点的状态
     */
    public static void setBabyInfoRedDot(boolean babyInfoRedDotState) {
        if (PatchProxy.proxy(new Object[]{new Byte(babyInfoRedDotState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "if(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "babyinfo_reddot"; isBabyInfoRedDot reads it with default true.
        PreferencesHelper.getInstance().putBoolean("babyinfo_reddot", babyInfoRedDotState);
    }

    /**
     * RSA加密
     */
    public static String rsaEncrypt(Map<String, String> map, String publicKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, publicKey}, null, changeQuickRedirect, true, "do(Map,String)", new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {

            // The map is serialized to JSON first, so the encrypted plaintext is the JSON text of
            // all its entries.
            String json = JsonHelper.INSTANCE.toJson(map);
            PublicKey key = RSAUtils.getPublicKey(publicKey);

            // getBytes() uses the platform default charset; the encrypted bytes are Base64-encoded
            // into the returned string.
            result = Base64Utils.encode(RSAUtils.encrypt(json.getBytes(), key));
            return result;
        } catch (Exception e) {
            // Any failure in serializing, key parsing or encryption returns the empty string still
            // held in result.
            return result;
        }
    }

    /**
     * 获取应用程序的名称
     */
    public static String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = App.get().getPackageManager();
            // Reads the label of this app's own package from its ApplicationInfo.
            info = pm.getApplicationInfo(App.get().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pm.getApplicationLabel(info).toString();
    }

    /**
     * 家长都没有登录就点击宝宝资料的tip,显示状态更新
     */
    public static void setBabyInfoNoLoginTip(boolean isShowNoLoginTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowNoLoginTip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "babyinfo_nologin_tip"; isBabyInfoNoLoginTip reads it with default false.
        PreferencesHelper.getInstance().putBoolean("babyinfo_nologin_tip", isShowNoLoginTip);
    }

    /**
     * 获取保存的是否显示引导的状态
     */
    public static boolean isShowGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "this()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports true until setShowGuide(false) has been stored.
        return PreferencesHelper.getInstance().getBooleanWithDefault("show_guide", true);
    }

    /**
     * 设置当前view的脉冲动画
     */
    public static void playPulseAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, "do(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        ScaleAnimation animation;
        // Scales from 1.0 to 1.3 on both axes around the view's center, pivot 0.5 of its own width
        // and height.
        animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(180);
        // With one reverse repeat the view grows for 180 ms and shrinks back over another 180 ms,
        // ending at its original size.
        animation.setRepeatCount(1);//动画的反复次数
        animation.setRepeatMode(Animation.REVERSE);//设置反方向执行
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        view.startAnimation(animation);
        animation.start();

    }

    /**
     * 根据包名获取应用的icon
     */
    public static Drawable getAppIcon(String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        Drawable icon = null;
        try {
            // Returns null instead of throwing when no package has that name.
            icon = App.get().getPackageManager().getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return icon;
    }

    /**
     * 将毫秒数格式化为 分:秒，满一小时为 时:分:秒
     */
    public static String formatDurationMillis(long timeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMs)}, null, changeQuickRedirect, true, "if(long)", new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Worked example: 125000 ms gives 125 s, which formats as "02:05"; from one hour on the
        // hours lead, so 3725000 ms gives "1:02:05".
        int totalSeconds = (int) timeMs / 1000;
        // Seconds and minutes wrap at 60 but hours do not wrap, so 90000000 ms, which is 90000 s,
        // shows as "25:00:00".
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clears the shared buffer so it holds only this call's output; formatter.format returns
        // the Formatter, whose toString is that buffer's text.
        formatBuilder.setLength(0);
        // Hours appear only from one hour up and are not zero-padded; below that, minutes are
        // padded to two digits.
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 处理emoji字符串，每4位前插入\\u
     */
    public static String encodeUnicode(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, "case(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        StringBuffer buffer = new StringBuffer(source);

        for (int i = 0; i < buffer.length(); i += 6) {
            buffer.insert(i, "\\u");
        }
        return buffer.toString();
    }

    /**
     * 获取家长中心没有登录就点击小红点的tip的状态
     */
    public static boolean isRestNoLoginTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Default false until setRestNoLoginTip stores true.
        return PreferencesHelper.getInstance().getBooleanWithDefault("rest_nologin_tip", false);
    }

    /**
     * 构建分享用的网页对象
     */
    public static UMWeb buildUMWeb(String url, String title, UMImage thumb, String summary) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, title, thumb, summary}, null, changeQuickRedirect, true, "do(String,String,UMImage,String)", new Class[]{String.class, String.class, UMImage.class, String.class}, UMWeb.class);
        if (result.isSupported) {
            return (UMWeb) result.result;
        }
        // The summary becomes the share description; title and thumb are set as passed.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(summary);
        return web;
    }

    /**
     * 根据宝宝生日获取年龄段
     */
    public static String getAgeGroup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ageGroup = "";
        // The birthday stored under "PCData_Birthday" in the key chain is turned by
        // UserUtil.handlerAge into an age string that picks the label.
        String age = UserUtil.handlerAge(KeyChainUtil.get().getKeyChain("PCData_Birthday"));
        // Empty or null age gives the all-ages label.
        if (TextUtils.isEmpty(age)) {
            ageGroup = "通龄";
        } else {
            switch (age) {
                case "1":
                    ageGroup = "1-2岁";
                    break;
                case "2":
                    ageGroup = "2-3岁";
                    break;
                case "3":
                    ageGroup = "3-4岁";
                    break;
                case "4":
                    ageGroup = "4-5岁";
                    break;
                // Any other non-empty value, such as "0" or "7", falls into the 5-plus group.
                default:
                    ageGroup = "5+岁";
                    break;
            }
        }
        return ageGroup;
    }

    /**
     * 获取保存的签名
     */
    public static String getSign() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "break()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns whatever PreferencesHelper holds under "sign", as written by setSign.
        String sign = PreferencesHelper.getInstance().getString("sign");
        return sign;
    }

    /**
     * 将秒数格式化为 分:秒，满一小时为 时:分:秒
     */
    public static String formatDuration(long timeMs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMs)}, null, changeQuickRedirect, true, "do(long)", new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The input here is already seconds. For example, 125 becomes "02:05" and 3725 becomes
        // "1:02:05".
        int totalSeconds = (int) timeMs;
        // Same layout as formatDurationMillis on a value already in seconds: seconds and minutes
        // wrap at 60 and hours grow without limit, so 90000 shows as "25:00:00".
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Shares formatBuilder with formatDurationMillis and clears it first for the same reason.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 获取字符串的长度，汉字按2计算
     */
    public static int getStringLength(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int valueLength = 0;
        // Counts UTF-16 units one at a time: a unit in U+4E00 to U+9FA5 adds 2 and anything else
        // adds 1, so "ab中" gives 4 and an emoji stored as a surrogate pair also gives 2.
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches("[\u4E00-\u9FA5]")) {
                valueLength = valueLength + 2;
            } else {
                valueLength = valueLength + 1;
            }
        }
        return valueLength;
    }

    /** Version name of the installed package, "" when unknown. */
    public static String getVerName(String packageName) {
        // Unlike getVersionName, there is no PatchProxy check, and every Exception is caught, not
        // only NameNotFoundException, so any lookup failure returns "".
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
