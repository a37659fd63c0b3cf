/*
 * Base for login platform implementations and a registry that resolves one per login type. factory
 * reads a class name from the app's manifest meta-data under a key built from the type, creates it
 * reflectively through its no-argument constructor, and caches the instance in a static map so
 * later calls get the same object. Subclasses must implement login; the other hooks (silent login,
 * logout, init, destroy, activity results, phone info) do nothing unless overridden.
 */
package com.ralbetec.jalnoren.login.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.login.LogUtil;
import com.ralbetec.jalnoren.login.LoginCallback;
import com.ralbetec.jalnoren.login.LoginKeyConfig;
import com.ralbetec.jalnoren.login.LoginParam;
import com.ralbetec.jalnoren.login.LoginType;
import com.ralbetec.jalnoren.login.LogoutCallback;
import com.ralbetec.jalnoren.login.ShanyanCallback;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: AbstractPlatformFactory
 */
public abstract class AbstractPlatformFactory {

    /**
     * Keyed by LoginType.name(), not the display label; entries are added on first successful
     * creation and never removed, so each type maps to one shared instance.
     */
    private static Map<String, AbstractPlatformFactory> factoryMap = new HashMap<>();

    /**
     * 快速登陆
     *
     * @param activity
     * @param callback
     */
    public abstract void login(Activity activity, LoginParam loginParam, LoginCallback callback);

    /**
     * 手机号自动登录，静默登录
     *
     * @param activity
     * @param callback
     */
    public void autoLogin(Activity activity, LoginParam loginParam, LoginCallback callback) {
    }

    /**
     * 登出
     *
     * @param logoutCallback
     */
    public void logout(Activity activity, LogoutCallback logoutCallback) {

    }

    public void init(Application application, LoginKeyConfig keyConfig) {
    }

    public void destroy(Application application) {
    }



    /**
     * 闪验的activity页面返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity fragmentActivity, int requestCode, int resultCode, Intent data) {
    }

    public void getPhoneInfo(ShanyanCallback.EventCallback eventCallback) {
    }

    /**
     * Returns null when the manifest has no JALNOREN_LOGIN_<type> entry, but throws when an entry
     * exists and the named class cannot be instantiated.
     */
    public static AbstractPlatformFactory factory(Context context, LoginType loginType) {
        if (factoryMap.containsKey(loginType.name())) {
            return factoryMap.get(loginType.name());
        }

        String platformClassName = getPlatformClassName(context, loginType);
        // Unsupported types are not cached, so each call for them reads the manifest again and
        // returns null.
        if (TextUtils.isEmpty(platformClassName)) {
            LogUtil.e(loginType.name() + " no support");
            return null;
        }

        // A configured but unusable class name yields null here and ends in the RuntimeException
        // below rather than a null return.
        AbstractPlatformFactory client = newInstance(platformClassName);
        if (client != null) {
            factoryMap.put(loginType.name(), client);
            return client;
        }
        LogUtil.e(loginType.name() + " do not have implements class");
        throw new RuntimeException(loginType.name() + " no support,do not have implements class");
    }

    private static String getPlatformClassName(Context context, LoginType loginType) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data key is built from the enum constant name, e.g. HUAWEI2 reads
            // JALNOREN_LOGIN_HUAWEI2.
            if (appInfo.metaData == null) {
                return null;
            }
            return appInfo.metaData.getString("JALNOREN_LOGIN_" + loginType.name());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the app's own package cannot be found, so callers see the same null as
        // for a missing key.
        return null;
    }

    private static AbstractPlatformFactory newInstance(String className) {
        try {
            // Any failure (class not found, not a subclass of AbstractPlatformFactory, no
            // no-argument constructor, or a throwing constructor) is swallowed by the catch and
            // becomes a null result.
            Class<?> clazz = Class.forName(className);
            Class<? extends AbstractPlatformFactory> clientClz = clazz.asSubclass(AbstractPlatformFactory.class);
            Constructor<? extends AbstractPlatformFactory> constructor = clientClz.getDeclaredConstructor();
            // Lets subclasses keep a private constructor and still be created here.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
        }
        return null;
    }

}
