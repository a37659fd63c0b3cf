/*
 * Reports whether a package with the given name is installed on the device by asking
 * PackageManager for its package info.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ApkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param context     应用上下文
     * @param packageName 需要判断的应用包名
     * @return true 应用程序已安装 false 没有安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,packageName},null,changeQuickRedirect,true,"isInstalled(Context,String)",
                new Class[]{Context.class,String.class},boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        } else{
            PackageManager pm = context.getPackageManager();
            try {
                // Flags 0 requests no extra info. Any exception, such as NameNotFoundException for
                // an absent package, counts as not installed.
                pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

}
