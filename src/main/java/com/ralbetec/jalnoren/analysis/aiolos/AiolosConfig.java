/*
 * Static entry points for setting up the Aiolos analytics layer. Each one first lets a Robust
 * patch redirect claim the call; otherwise it forwards to the matching AiolosHelper method, so no
 * state lives here. The expected order is init() to get and fill a config, or init(config) to
 * supply one, then initAiolos() to start the SDK, then initDevice(). initDevice does nothing until
 * that start has completed in the main process.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能：经分初始化配置类
 */
public class AiolosConfig {
    /**
     * Patch hook read by every PatchProxy.proxy call below. When the returned result reports
     * isSupported, the patched result replaces the forwarding call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AiolosCustomConfig init(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "init()",
                new Class[]{}, AiolosCustomConfig.class);
        if (result.isSupported){
            return (AiolosCustomConfig) result.result;
        }else{
            return  AiolosHelper.init();
        }
    }

    public static void init(AiolosCustomConfig customConfig){
        if (PatchProxy.proxy(new Object[]{customConfig}, null, changeQuickRedirect, true, "init(AiolosCustomConfig)",
                new Class[]{AiolosCustomConfig.class}, void.class).isSupported){
            return;
        }else {
            AiolosHelper.init(customConfig);
        }
    }

    public static void initAiolos(){
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "initAiolos()",
                new Class[]{}, void.class).isSupported){
            return;
        }else {
            AiolosHelper.aiolosInit();
        }
    }

    public static void initDevice(){
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "initDevice()",
                new Class[]{}, void.class).isSupported){
            return;
        }else {
            AiolosHelper.initDevice();
        }
    }
}
