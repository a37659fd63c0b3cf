/*
 * Lets payment code observe the start and resume events of one Activity class without subclassing
 * it. Observers sit in a static map keyed by fully qualified activity class name.
 * registerLifecycleCallbacks installs one application-wide callback that, on each start or resume,
 * finds the observer whose key equals the activity's class name and notifies it.
 * registerLifecycleCallbacks must run before anything is delivered. Each call installs another
 * callback, so an event reaches the observer once per installed callback.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 监听支付的生命周期
 */
public class BayBusPayHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds at most one observer per activity name. Registering the same name again replaces the
     * earlier observer, which is removed only by unregisterObserver or clearObserver.
     */
    private static HashMap<String, LifecycleObserver> mObservers = new HashMap<String, LifecycleObserver>();

    public static void registerObserver(String activityName, LifecycleObserver lifecycleObserver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName,lifecycleObserver}, null, changeQuickRedirect, true, "registerObserver(String,BayBusPayHelper$LifecycleObserver)", new Class[]{String.class,LifecycleObserver.class}, Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            mObservers.put(activityName, lifecycleObserver);
        }
    }

    public static void unregisterObserver(String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, null, changeQuickRedirect, true, "unregisterObserver(String)", new Class[]{String.class}, Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            mObservers.remove(activityName);
        }
    }

    public static void clearObserver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "clearObserver()", new Class[0], Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            mObservers.clear();
        }
    }

    /**
     * 启动生命周期注册
     */
    public static void registerLifecycleCallbacks(Application application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "registerLifecycleCallbacks(Application)", new Class[]{Application.class}, Void.TYPE);
        if(result.isSupported) {
            return;
        } else{
            // Only onActivityStarted and onActivityResumed forward events; observers never hear
            // about create, pause, stop or destroy.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                public void onActivityStarted(Activity activity) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "onActivityStarted(Activity)", new Class[]{Activity.class}, Void.TYPE);
                    if(result.isSupported) {
                        return;
                    } else{
                        try {
                            if(BayBusPayHelper.mObservers != null && !BayBusPayHelper.mObservers.isEmpty()) {
                                Iterator<String> iterator = BayBusPayHelper.mObservers.keySet().iterator();

                                while(iterator.hasNext()) {
                                    String activityName = iterator.next();
                                    // Keys must be full names as returned by getClass().getName(),
                                    // such as com.example.PayActivity; a simple class name never
                                    // matches. Keys are unique, so at most one observer fires per
                                    // event.
                                    if(activityName.equals(activity.getClass().getName())) {
                                        ((LifecycleObserver)BayBusPayHelper.mObservers.get(activityName)).onActivityOnStart();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // An exception thrown by an observer is printed and swallowed here, so
                            // it never propagates into the lifecycle dispatch.
                            e.printStackTrace();
                        }
                    }
                }

                public void onActivityResumed(Activity activity) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "onActivityResumed(Activity)", new Class[]{Activity.class}, Void.TYPE);
                    if(result.isSupported) {
                        return;
                    } else{
                        try {
                            if(BayBusPayHelper.mObservers != null && !BayBusPayHelper.mObservers.isEmpty()) {
                                Iterator<String> iterator = BayBusPayHelper.mObservers.keySet().iterator();

                                while(iterator.hasNext()) {
                                    String activityName = iterator.next();
                                    if(activityName.equals(activity.getClass().getName())) {
                                        ((LifecycleObserver)BayBusPayHelper.mObservers.get(activityName)).onActivityOnResume();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Implemented by callers of registerObserver. Both methods run inside the activity lifecycle
     * callback, on the main thread.
     */
    public interface LifecycleObserver {
        void onActivityOnStart();

        void onActivityOnResume();
    }
}
