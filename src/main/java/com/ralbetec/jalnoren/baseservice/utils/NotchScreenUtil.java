/*
 * Works out the height of the display notch and lets windows draw into the cutout area.
 * getNotchSize() first returns the cached mCutModeHeight, which only updateCutModeHeight() fills,
 * from platform cutout insets on API 28 and later. Without a cached value, it chooses a path from
 * Build.BRAND. One path is a reflected HwNotchSizeUtil query that the display_notch_status setting
 * can switch off. Another gives a fixed 80 px when a package-manager feature is present. A third
 * gives 32 dp when a reflected FtFeature check passes, and other brands get 0. openNotchSupport()
 * sets the API 28 short-edges cutout mode and then adds the LayoutParamsEx flag through
 * dealHuaweiNotch(). Reflection failures are logged and fall back to 0 or false.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

/***
 *
 *刘海屏工具类，判断是否有刘海，获取刘海高度方法
 *
 *
 */
public final class NotchScreenUtil {
    /**
     * Handed to each PatchProxy.proxy call here; an isSupported result replaces the method's own
     * work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel cache shared by all callers, where 0 means not yet measured. Only
     * updateCutModeHeight() writes it, and it is never reset once nonzero, so it wins over every
     * brand path in getNotchSize().
     */
    private static int mCutModeHeight = 0;//刘海屏高度
    /**
     * Secure settings key read by isHuaweiNotchClose(); a stored 1 makes the notch count as
     * hidden.
     */
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Flag passed to LayoutParamsEx.addHwFlags in setHuaweiActivityFull().
     */
    private static final int FLAG_NOTCH_SUPPORT = 0x00010000;
    private static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008; // vivo是否有圆角 0:否 1:是
    private static final int NOTCH_IN_SCREEN_VOIO = 0x00000020; // vivo是否有刘海屏 0:否 1:是
    /**
     * 华为
     */
    private static final int DEVICE_BRAND_HUAWEI = 1;
    /**
     * OPPO
     */
    private static final int DEVICE_BRAND_OPPO = 2;
    /**
     * VIVO
     */
    private static final int DEVICE_BRAND_VIVO = 3;


    public static boolean hasNotch(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "hasNotch(Context)", new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True exactly when getNotchSize() is positive, so it follows the same cache and brand
        // rules and is false on unlisted brands until updateCutModeHeight() has stored a value.
        return getNotchSize(context) > 0;
    }

    /**
     * @return 刘海的高度（像素值），未找到返回0
     */
    public static int getNotchSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getNotchSize(Context)", new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A cached cutout inset takes precedence. The brand result below is worked out again on
        // each call and is never stored in the cache.
        if (mCutModeHeight > 0) {
            return mCutModeHeight;
        }
        int result = 0;
        // Brands that getDeviceBrand() does not recognise return 0, reach default and report 0.
        switch (getDeviceBrand()) {
            case DEVICE_BRAND_HUAWEI:
                result = getNotchSizeAtHuawei(context);
                break;
            case DEVICE_BRAND_OPPO:
                result = getNotchSizeAtOppo(context);
                break;
            case DEVICE_BRAND_VIVO:
                result = getNotchSizeAtVivo(context);
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * 以AutoLayout单位为单位
     *
     * @return 刘海高度(AutoLayout单位)
     */
    public static int getNotchUnitSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getNotchUnitSize(Context)", new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Converts pixels to AutoLayout units. For example, an 80 px notch with a unit size of 2.0
        // gives 40.0 before LayoutUtil.float2Int turns it into an int.
        return LayoutUtil
                .float2Int((float) getNotchSize(context) / AutoLayout.getUnitSize());
    }

    /**
     * 对三种型号进行区分，未知型号返回0
     */
    private static int getDeviceBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getDeviceBrand()", new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // BRAND is trimmed and upper-cased with the default locale, and the tests are substring
        // matches. isHuaweiDevice() is tested first, so it wins if a brand string would also
        // contain OPPO or VIVO.
        String brand = android.os.Build.BRAND.trim().toUpperCase();
        Log.d("device brand", brand);
        LogUtil.d("getDeviceBrand:" + brand);
        if (isHuaweiDevice()) {
            Log.d("device brand", "HUAWEI");
            return DEVICE_BRAND_HUAWEI;
        }
        if (brand.contains("OPPO")) {
            Log.d("device brand", "OPPO");
            return DEVICE_BRAND_OPPO;
        }
        if (brand.contains("VIVO")) {
            Log.d("device brand", "VIVO");
            return DEVICE_BRAND_VIVO;
        }
        return 0;
    }


    // ————————————————————————————— 华为手机刘海屏判断 —————————————————————————————————
    private static boolean isHuaweiDevice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isHuaweiDevice()", new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Upper-cased with Locale.ENGLISH; either of the two substrings is enough.
        String brand = android.os.Build.BRAND.trim().toUpperCase(Locale.ENGLISH);

        return brand.contains("HUAWEI") || brand.contains("HONOR");
    }

    /**
     * 判断华为异形屏是否有刘海（方式一）
     *
     * @param context 建议使用AppContext
     */
    private static boolean hasNotchInScreenAtHuawei(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "hasNotchInScreenAtHuawei(Context)", new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean ret = false;
        // Other brands return false without attempting the class load.
        if (!isHuaweiDevice()) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded by name through the context's class loader. The static hasNotchInScreen
            // method is then invoked with the Class object as the receiver. Any failure is logged,
            // and ret stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Log.d("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }

    /**
     * 获取刘海尺寸：width,height
     * int[0]值为刘海宽度
     * int[1]值为刘海高度
     *
     * @param context 建议使用AppContext
     * @return 刘海高度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getNotchSizeAtHuawei(Context)", new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Two gates come before the size query: the device must report a notch, and the
        // display_notch_status setting must not be 1.
        if (!hasNotchInScreenAtHuawei(context)) {
            return 0;
        }
        //判断是否打开了刘海屏隐藏开关
        if (isHuaweiNotchClose(context)) {
            return 0;
        }
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The call returns {width, height}, and only the height at index 1 is used. If
            // reflection throws, ret keeps {0, 0} and the method returns 0.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    // ————————————————————————————— oppo手机刘海屏判断 —————————————————————————————————

    /**
     * @return 是否是oppo异形屏
     */
    private static boolean hasNotchInScreenAtOppo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "hasNotchInScreenAtOppo(Context)", new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The presence of this system feature is the whole test; no size is read here.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Log.d("NotchScreenUtil", "this OPPO device has notch in screen？" + ret);
        return ret;
    }


    private static int getNotchSizeAtOppo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getNotchSizeAtOppo(Context)", new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The height is a fixed 80 pixels, regardless of screen density.
        return hasNotchInScreenAtOppo(context) ? 80 : 0;
    }


    // ————————————————————————————— vivo手机刘海屏判断 —————————————————————————————————

    private static boolean hasNotchInScreenAtVivo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "hasNotchInScreenAtVivo(Context)", new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // FtFeature is looked up reflectively, and isFeatureSupport is called statically with
            // NOTCH_IN_SCREEN_VOIO; any exception leaves ret false.
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Log.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }


    /**
     * @return 刘海屏高度（像素值）如果没有，返回0
     */
    private static int getNotchSizeAtVivo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "getNotchSizeAtVivo(Context)", new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The notch height is fixed at 32 dp and converted with the current display density.
        return hasNotchInScreenAtVivo(context) ? dp2px(context, 32) : 0;
    }


    private static int dp2px(Context context, int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, "dp2px(Context,int)", new Class[]{Context.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // applyDimension multiplies by the display density, and the cast then truncates: 32 dp at
        // density 1.33 gives 42.56, so 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * 为窗口添加华为刘海屏显示标志
     */
    private static void setHuaweiActivityFull(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, "setHuaweiActivityFull(Window)", new Class[]{Window.class}, void.class).isSupported) {
            return;
        }
        try {
            // LayoutParamsEx wraps the window's current LayoutParams, and addHwFlags is invoked on
            // the wrapper with FLAG_NOTCH_SUPPORT. The class is found with Class.forName, so where
            // it is absent the exception is logged and nothing changes.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Class<?> layoutParamsExCls = Class
                    .forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    public static void openNotchSupport(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "openNotchSupport(Activity)", new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The cutout mode is set only on API 28 and later with a non-null activity; the
        // dealHuaweiNotch step below runs on every SDK level.
        if (Build.VERSION.SDK_INT >= 28 && activity != null) {
            try {
                android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // SHORT_EDGES lets the window extend into a cutout on the short edges, and writing
                // the attributes back with setAttributes applies the change.
                lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                //android P 官方支持刘海屏的API
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dealHuaweiNotch(activity);
    }

    public static void openNotchSupport(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, "openNotchSupport(Window)", new Class[]{Window.class}, void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28 && window != null) {
            try {
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                //android P 官方支持刘海屏的API
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No activity is available here, so the checks use the application context from BBHelper.
        dealHuaweiNotch(BBHelper.getAppContext(), window);
    }

    /**
     * 处理华为刘海屏
     */
    public static void dealHuaweiNotch(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "dealHuaweiNotch(Activity)", new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The activity serves both as the context for the checks and as the source of the window.
        dealHuaweiNotch(activity, activity.getWindow());
    }

    public static void dealHuaweiNotch(Context activity, Window window) {
        if (PatchProxy.proxy(new Object[]{activity, window}, null, changeQuickRedirect, true, "dealHuaweiNotch(Context,Window)", new Class[]{Context.class, Window.class}, void.class).isSupported) {
            return;
        }
        // The flag is added only when a notch is reported and the setting has not hidden it;
        // otherwise the window is left as it is.
        if (!NotchScreenUtil.hasNotchInScreenAtHuawei(activity)) {
            return;
        }
        boolean isHide = NotchScreenUtil.isHuaweiNotchClose(activity);
        if (isHide) {
            return;
        }
        setHuaweiActivityFull(window);
    }

    /**
     * 是否开启了华为刘海屏开关
     *
     * @param context 建议使用AppContext
     */
    private static boolean isHuaweiNotchClose(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "isHuaweiNotchClose(Context)", new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int result = 0;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            result = Settings.Secure.getInt(contentResolver, DISPLAY_NOTCH_STATUS, 0);//0 是默认 开启的，屏蔽代表关闭的，用于区别非全面屏手机的各种异常情况
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a stored 1 counts as hidden. A missing setting reads as the default 0, and an
        // exception also leaves 0, so both give false.
        return result == 1;
    }

    /**
     * 按当前屏幕方向获取刘海区域的安全边距
     */
    private static int getCutModeHeight(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "getCutModeHeight(Activity)", new Class[]{Activity.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        try {
            // Gives 0 below API 28, for a null activity, or while the decor view has no root
            // insets, which is the case before it is attached.
            if (Build.VERSION.SDK_INT >= 28 && activity != null) {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets == null) return 0;
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Maps the rotation to one safe inset: top at 0, left at 90, bottom at 180 and
                // right at 270. getDisplayCutout() returns null when there is no cutout, and the
                // resulting exception is caught, so 0 is returned.
                if (rotation == Surface.ROTATION_0) {
                    return windowInsets.getDisplayCutout().getSafeInsetTop();
                } else if (rotation == Surface.ROTATION_90) {
                    return windowInsets.getDisplayCutout().getSafeInsetLeft();
                } else if (rotation == Surface.ROTATION_180) {
                    return windowInsets.getDisplayCutout().getSafeInsetBottom();
                } else if (rotation == Surface.ROTATION_270) {
                    return windowInsets.getDisplayCutout().getSafeInsetRight();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void updateCutModeHeight(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "updateCutModeHeight(Activity)", new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Measures only while the cache is 0, so the first nonzero inset is kept from then on even
        // if the rotation later changes, while a 0 result lets a later call try again. Calling it
        // before the decor view is attached gives 0 because the insets are still null.
        if (mCutModeHeight == 0) {
            mCutModeHeight = getCutModeHeight(activity);
        }
    }
}
