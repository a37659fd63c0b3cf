/*
 * Two permission checks with different fallbacks. checkPermission asks androidx ContextCompat
 * through reflection and returns true whenever it cannot get an answer. hasPermission calls the
 * platform Context method directly and returns true on devices before M, where permissions are
 * granted at install time.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * @desc 权限相关的工具方法
 */
public class PermissionUtil {
    /**
     * Consulted by both methods; a supported result is unboxed from the patched Boolean and
     * returned without running the local check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads ContextCompat by reflection, so no compile-time androidx dependency is needed. Returns
     * true when the class is absent or the reflective call throws. Returns false only when the
     * check reports denied, and then logs the manifest line to add.
     */
    public static boolean checkPermission(Context context, String permission) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context,permission}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class,String.class}, boolean.class);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();

        Class<?> clazz = null;
        try {
            // Any failure to load leaves clazz null, and the lookup below is tried once more with
            // the same class name.
            clazz = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception ignore) {

        }
        if (clazz == null) {
            try {
                clazz = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignore) {
            }
        }
        if (clazz == null) {
            // Without ContextCompat on the classpath the permission is assumed granted.
            return true;
        }

        try {
            // Looked up as a public static method taking Context and String; invoke passes null as
            // the receiver because the method is static.
            Method checkSelfPermission = clazz.getMethod("checkSelfPermission", Context.class, String.class);
            //noinspection ConstantConditions
            Object paramResult = checkSelfPermission.invoke(null, context, permission);
            // invoke returns a boxed Integer, and the cast unboxes it for the comparison.
            if ((int) paramResult != PackageManager.PERMISSION_GRANTED) {
                // The permission name is inserted into a uses-permission element, giving a line
                // that can be pasted into the manifest as it is.
                LogUtil.errorWithTag("Aiolos.PermissionUtil", "You can fix this by adding the following to your AndroidManifest.xml file:\n" +
                                "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
            return true;
        } catch (Exception exception) {
            // Covers reflection failures and a null result, whose unboxing throws
            // NullPointerException; control then falls through to return true.
            LogUtil.errorWithTag("Aiolos.PermissionUtil", exception.toString());
        }
        return true;
    }

    /**
     * Uses Context.checkSelfPermission, which exists only from M on. Below M this always returns
     * true. A null context on M or later throws.
     */
    public static boolean hasPermission(Context context, String permission) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, "if(Context,String)", new Class[]{Context.class, String.class}, boolean.class);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reports the current grant state only, so a runtime permission the user has not
            // granted yet gives false.
            int result = context.checkSelfPermission(permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
}
