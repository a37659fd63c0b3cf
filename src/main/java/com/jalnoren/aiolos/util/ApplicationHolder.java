/*
 * Returns the running process's Application by reflecting into android.app.ActivityThread, so code
 * without a Context can still reach it. Like every method in these utilities, it first passes the
 * call to the Robust PatchProxy with changeQuickRedirect and returns the patched result when that
 * result is supported. Any reflection failure caught below is printed and leaves the result null,
 * so callers must handle null.
 */
package com.jalnoren.aiolos.util;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;

public class ApplicationHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Application getCurrentApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], Application.class);
        if (result.isSupported) {
            return (Application)result.result;
        } else {
            Application app = null;

            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                // currentActivityThread is static, so it is invoked with a null receiver; the
                // object it returns is the receiver for getApplication on the next line.
                Object thread = activityThread.getMethod("currentActivityThread").invoke((Object)null, (Object[])null);
                Object app1 = activityThread.getMethod("getApplication").invoke(thread, (Object[])null);
                app = (Application)app1;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return app;
        }
    }
}
