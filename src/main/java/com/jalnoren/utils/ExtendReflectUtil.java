/*
 * Looks up PlatformSystem.openProtocol by name at run time and calls it statically with the given
 * name and a fixed second argument "3". A Robust patch redirect can take over the call first; any
 * failure is printed and returned as an empty string.
 */
package com.jalnoren.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 描述: 扩展包反射
 */
public class ExtendReflectUtil {
    public static ChangeQuickRedirect changeQuickRedirect; // patch redirect

    /**
     * 通过反射调用 PlatformSystem.openProtocol，失败时返回空字符串
     */
    public static String openProtocol(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, "openProtocol(String)", new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Class<?> clazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method method = clazz.getMethod("openProtocol", String.class, String.class);
            // Passing null as the target works only because openProtocol is static. A missing
            // class or method, an exception thrown inside the call, or a non-String result all
            // land in the catch below.
            return (String) method.invoke(null, name, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
