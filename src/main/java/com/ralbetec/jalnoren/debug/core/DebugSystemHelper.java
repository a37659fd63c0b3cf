/*
 * Performs debug setup from Application.onCreate. It initializes the shared DebugCustomParams
 * first. When the build is a debug build or those params report debug mode, it creates the
 * concrete system, page and log controls, registers them with DebugSystemManager, and then
 * initializes each one. Otherwise the manager keeps serving its inert defaults. The same params
 * object is returned in every case.
 */
package com.ralbetec.jalnoren.debug.core;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl;
import com.ralbetec.jalnoren.debug.core.utils.SpUtil;

/**
 * Helper 用于确定是否调试，并初始化
 */
public class DebugSystemHelper {

    /**
     * Created when the class loads, so getCustomParams never returns null, even before setup runs.
     */
    private static DebugCustomParams mDebugCustomParams = new DebugCustomParams();
    public static ChangeQuickRedirect changeQuickRedirect;
    public static DebugLogControl debugLogControl;
    public static com.ralbetec.jalnoren.debug.core.manager.DebugPageControl debugPageControl;
    public static DebugSystemControl debugSystemControl;


    /**
     * 在Application#onCreate()中调用的初始化方法
     *
     * @param debug       如果是debug包，传入true
     */
    @NonNull
    public static DebugCustomParams setupOnApplicationOnCreate(Application application, boolean debug) {
        // The boolean is boxed as a Byte (1 or 0) for the patch proxy's argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, new Byte(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "setupOnApplicationOnCreate(Application,boolean)", new Class[]{Application.class, Boolean.TYPE}, DebugCustomParams.class);
        if (proxy.isSupported) {
            return (DebugCustomParams) proxy.result;
        }
        try {
            mDebugCustomParams.init(application, debug);
            // Either flag is enough. For example, a release build (debug false) whose params
            // report debug mode still gets the real controls.
            if (debug || mDebugCustomParams.isDebugMode()) {
                SpUtil.INSTANCE.init(application);
                debugSystemControl = new DebugSystemControl();
                debugPageControl = new com.ralbetec.jalnoren.debug.core.manager.DebugPageControl();
                debugLogControl = new DebugLogControl();
                // Registration happens before the init calls. During those calls, the
                // DebugSystemManager getters therefore already return these objects instead of
                // installing inert ones.
                DebugSystemManager.init(debugSystemControl, debugPageControl, debugLogControl);
                debugSystemControl.init(application, debug);
                debugPageControl.init();
                debugLogControl.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDebugCustomParams;
    }

    public static DebugCustomParams getCustomParams() {
        return mDebugCustomParams;
    }

}
