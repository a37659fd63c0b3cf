/*
 * Gives the app one shared login entry point that routes every request to the platform factory for
 * the chosen login type. with() returns the process-wide instance and rebinds it to the given
 * activity. loginType() then picks the factory, and loginParam() may store options. login,
 * autoLogin, getPhoneInfo, logout and onActivityResult each forward to that factory. Each of these
 * does nothing until loginType() has found a factory. initialize() and destroy() are static, run
 * over every LoginType, and skip types with no factory. initialize() also tries a reflective
 * AGConnect setup.
 */
package com.ralbetec.jalnoren.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.login.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.login.internal.ThreadHelper;

import java.lang.reflect.Method;

public final class JalnoRenLogin {
    private Activity mActivity;
    private static JalnoRenLogin mInstance;
    private AbstractPlatformFactory mPlatformFactory;
    private LoginType mLoginType;
    private LoginParam mLoginParam;

    private JalnoRenLogin(Activity activity){
        this.mActivity = activity;
    }

    /**
     * Only the null check and creation are locked. The activity is reassigned outside the lock on
     * every call, so the most recent caller's activity wins. ThreadHelper.init() also runs on
     * every call.
     */
    public static JalnoRenLogin with(Activity activity){
        synchronized (JalnoRenLogin.class) {
            if (mInstance == null) {
                mInstance = new JalnoRenLogin(activity);
            }
        }
        mInstance.mActivity = activity;
        ThreadHelper.init();
        return mInstance;
    }

    public static void initialize(Application application, LoginKeyConfig keyConfig){
        LoginType type[] = LoginType.values();
        for (LoginType loginType: type) {
            // A null factory means that type has nothing to set up, so it is skipped. Every other
            // factory gets the same application and config.
            AbstractPlatformFactory factory  = AbstractPlatformFactory.factory(application, loginType);
            if (factory != null){
                factory.init(application, keyConfig);
            }
        }

        // Runs once, after every factory has been initialised.
        initAGConnect(application);
    }

    public static void destroy(Application application){
        LoginType type[] = LoginType.values();
        for (LoginType loginType: type) {
            AbstractPlatformFactory factory  = AbstractPlatformFactory.factory(application, loginType);
            if (factory != null){
                // Skips null factories in the same way initialize() does.
                factory.destroy(application);
            }
        }
    }

    /**
     * 初始化agconnect数据
     */
    private static void initAGConnect(Context context){
        try {
            // The huawei3 variant is tried first. If it succeeds, the return skips the second
            // attempt. Any exception, such as a missing class or method, is swallowed and the
            // huawei variant is tried next.
            Class clazz = Class.forName("com.ralbetec.jalnoren.login.huawei3.AGConnectUtil");
            Method method = clazz.getMethod("initAGConnect", Context.class);
            method.invoke(new Object(), context);
            return;
        } catch (Exception e) {
        }

        try {
            // Reached only when the first attempt threw. A failure here is also ignored, so this
            // method never throws.
            Class clazz = Class.forName("com.ralbetec.jalnoren.login.huawei.AGConnectUtil");
            Method method = clazz.getMethod("initAGConnect", Context.class);
            method.invoke(new Object(), context);

        } catch (Exception e) {

        }
    }

    /**
     * 登录的类型，如微信登录
     * @param loginType 类型
     * @return 自身实例
     */
    public JalnoRenLogin loginType(LoginType loginType){
        this.mLoginType = loginType;
        // Resolved with the activity bound at this moment. A null result turns every later action
        // into a no-op until another type is chosen.
        mPlatformFactory = AbstractPlatformFactory.factory(mActivity, loginType);
        return this;
    }

    /**
     * 是否打印log
     * @param isDebug true或者false
     * @return 自身实例
     */
    public JalnoRenLogin isDebug(boolean isDebug){
        // Sets the static LogUtil flag, which affects all logging in the process, not just this
        // instance.
        LogUtil.setIsDebug(isDebug);
        return this;
    }

    public JalnoRenLogin loginParam(LoginParam loginParam){
        this.mLoginParam = loginParam;
        return this;
    }

    public void login(LoginCallback loginCallback){
        // mLoginParam is not checked and may reach the factory as null if loginParam() was never
        // called.
        if(mPlatformFactory != null && mLoginType != null){
            mPlatformFactory.login(mActivity, mLoginParam, loginCallback);
        }
    }

    public void autoLogin(LoginCallback loginCallback){
        if(mPlatformFactory != null && mLoginType != null){
            mPlatformFactory.autoLogin(mActivity, mLoginParam, loginCallback);
        }
    }

    public void getPhoneInfo(ShanyanCallback.EventCallback eventCallback){
        if(mPlatformFactory != null && mLoginType != null){
            mPlatformFactory.getPhoneInfo(eventCallback);
        }
    }

    public void logout(LogoutCallback loginCallback){
        if(mPlatformFactory != null && mLoginType != null){
            mPlatformFactory.logout(mActivity, loginCallback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(mPlatformFactory != null && mLoginType != null){
            // Lets the factory handle results of activities it started. The host must call this on
            // the same shared instance that began the login.
            mPlatformFactory.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }


    public void release(){
        // The factory, type and params are not cleared. A later with() builds a fresh instance,
        // because mInstance is null again.
        mActivity = null;
        mInstance = null;
    }
}
