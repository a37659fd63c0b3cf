/*
 * Resolves a PayType to a platform factory whose class name is declared as application meta-data.
 * It creates that factory by reflection through its no-argument constructor and caches one
 * instance per PayType name. Subclasses supply the parameter builder, the pay call for an Activity
 * and the result converter, and may override the empty init and destroy hooks. factory is the
 * entry point; the manifest lookups and newInstance run only on a cache miss.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPlatformFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by PayType.name(). Entries are only ever added, so the first factory created for a
     * type is returned for the rest of the process.
     */
    private static Map<String,AbstractPlatformFactory> factoryMap = new HashMap<>();

    public static AbstractPlatformFactory factory(Context context, PayType payType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,payType},null,changeQuickRedirect,true,"factory(Context,PayType)",
                new Class[]{Context.class,PayType.class},AbstractPlatformFactory.class);
        if(result.isSupported) {
            return (AbstractPlatformFactory) result.result;
        } else{
            // A cache hit skips the manifest read, so context matters only the first time a type
            // is resolved.
            if(factoryMap.containsKey(payType.name())){
                return factoryMap.get(payType.name());
            }
            String clazzName = getPlatformClassName(context,payType);
            // With no JALNOREN_PAY_ entry, whether missing or empty, null is returned and nothing
            // is cached, so later calls read the manifest again.
            if(TextUtils.isEmpty(clazzName)){
                String key = getPlatformSpecialClassName(context,payType);
                if(TextUtils.isEmpty(key)){
                    return null;
                }else {
                    return null;
                }
            }else {
                AbstractPlatformFactory factory = newInstance(clazzName);
                // A configured class that cannot be loaded, is not a subclass, or has no
                // no-argument constructor makes newInstance return null. That null becomes a
                // RuntimeException here, and nothing is cached, so a later call retries.
                if (factory == null) {
                    LogUtil.e(payType.name() + " do not have implements class");
                    throw new RuntimeException(payType.name() + " no support,do not have implements class");
                }
                factoryMap.put(payType.name(), factory);
                return factory;
            }
        }
    }

    /*
     *在AndroidManifest.xml的<application>标签下进行定义，具体如下
     * <meta-data
     *      android:name="JALNOREN_PAY_<支付类型>"
     *      android:value="实现类全名" />
     */
    private static String getPlatformClassName(Context context,PayType payType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,payType},null,changeQuickRedirect,true,"getPlatformClassName(Context,PayType)",
                new Class[]{Context.class,PayType.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        } else{
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the application declares no meta-data at all; a missing
                // key also gives null from getString.
                return info.metaData == null ? null : info.metaData.getString("JALNOREN_PAY_" + payType.name());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /*
     *在AndroidManifest.xml的<application>标签下进行定义，具体如下
     * <meta-data
     *      android:name="JALNOREN_SPECIAL_PAY_<支付类型>"
     *      android:value="实现类全名" />
     */
    private static String getPlatformSpecialClassName(Context context,PayType payType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,payType},null,changeQuickRedirect,true,"getPlatformSpecialClassName(Context,PayType)",
                new Class[]{Context.class,PayType.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        } else{
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return info.metaData == null ? null : info.metaData.getString("JALNOREN_SPECIAL_PAY_" + payType.name());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static AbstractPlatformFactory newInstance(String clazz){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz},null,changeQuickRedirect,true,"newInstance(String)",
                new Class[]{String.class},AbstractPlatformFactory.class);
        if(result.isSupported){
            return (AbstractPlatformFactory) result.result;
        } else {
            try {
                Class<?> clazzObj = Class.forName(clazz);
                Class<? extends AbstractPlatformFactory> factoryClazz = clazzObj.asSubclass(AbstractPlatformFactory.class);
                // A null parameter-type array selects the no-argument constructor, and
                // setAccessible allows a private one. Every failure, including a
                // ClassCastException from asSubclass, is caught and mapped to null.
                Constructor<? extends AbstractPlatformFactory> factoryConstructor = factoryClazz.getDeclaredConstructor((Class<?>[]) null);
                factoryConstructor.setAccessible(true);
                return factoryConstructor.newInstance();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 获取配置参数
     */
    public abstract AbstractPayParams params();

    /**
     * 支付调用
     */
    public abstract IPayCall call(Activity activity);

    /**
     * 平台支付结果转换
     */
    public abstract IPayResultConverter resultConverter();

    /**
     * Both hooks are empty by default, so subclasses override only what they need.
     */
    public void init(Application application,PayConfig config){}

    public void destroy(Application application){}

}
