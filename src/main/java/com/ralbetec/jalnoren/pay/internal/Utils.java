/*
 * Renders objects as text for logging and logs the current call chain. objectToString dispatches
 * on the runtime type: arrays and iterables are rendered element by element through recursive
 * objectToString calls, maps become key:value lines, other objects use toString, and null yields
 * an empty string. Every method first hands its arguments to PatchProxy.proxy with the shared
 * changeQuickRedirect field, and returns the proxy's result instead of running its own body
 * whenever isSupported is set.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Set;

public class Utils {
    /**
     * Shared by all the static methods here as the redirect passed to PatchProxy.proxy before each
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void printStackTrace() {
        //Robust Code Start
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "printStackTrace()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //Robust Code End
        try {
            // Index 0 of this stack is printStackTrace itself and index 1 is its direct caller.
            // The loop runs from the outermost frame and stops before index 1, so both are left
            // out. For frames printStackTrace, A.foo, B.bar and C.main, the log reads "C main->B
            // bar->".
            StackTraceElement[] stack = new Throwable().getStackTrace();
            StringBuffer buffer = new StringBuffer();
            for (int i = stack.length - 1; i > 1; i--) {
                buffer.append(stack[i].getClassName());
                buffer.append(" ");
                buffer.append(stack[i].getMethodName());
                buffer.append("->");
            }
            LogUtil.i(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String objectToString(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "objectToString(Object)", new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (obj instanceof String) {
            return obj.toString();
        } else if (obj instanceof Object[]) {
            return arrayToString((Object[]) obj);
        } else if (obj instanceof Iterable) {
            return iterableToString((Iterable) obj);
        } else if (obj instanceof Map) {
            return mapToString((Map) obj);
        } else if (obj instanceof Activity || obj instanceof BroadcastReceiver || obj instanceof Service ||
                obj instanceof ContentProvider) {
            return obj.toString();
        }
        // Null fails every instanceof test above, so it ends here as an empty string.
        return obj != null ? obj.toString() : "";
    }

    private static String arrayToString(Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, null, changeQuickRedirect, true, "arrayToString(Object[])", new Class[]{Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        // Reached from objectToString only with a non-null array. Null elements are skipped, and
        // every other element is rendered recursively and followed by CRLF, so nested arrays
        // flatten: {"a", null, {"b","c"}} gives "a\r\nb\r\nc\r\n\r\n".
        for (Object temp : objects) {
            if (temp != null) {
                value += objectToString(temp) + "\r\n";
            }
        }
        return value;
    }

    private static String iterableToString(Iterable iterable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, "iterableToString(Iterable)", new Class[]{Iterable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (iterable == null) return value;
        for (Object temp : iterable) {
            if (temp != null) {
                value += objectToString(temp) + "\r\n";
            }
        }
        return value;
    }

    private static String mapToString(Map map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, "mapToString(Map)", new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = "";
        if (map == null) return value;
        for (Map.Entry temp : (Set<Map.Entry>) map.entrySet()) {
            if (temp != null) {
                // Keys and values are joined with their own toString and are not passed through
                // objectToString. A null key or value prints as "null", nested collections are not
                // expanded, and an empty map gives an empty string.
                value += temp.getKey() + ":" + temp.getValue() + "\r\n";
            }
        }
        return value;
    }

}
