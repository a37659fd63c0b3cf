/*
 * Static entry points for log configuration that forward to LogHelper. init registers the log
 * module and returns LogUtil's config. getConfig only returns that config, without registering
 * anything.
 */
package com.ralbetec.jalnoren.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 初始化和获取Config，用于统一管理
 */

public class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Call this once before relying on printStack filtering, since only init loads the
     * stack-printing property.
     */
    public static LogUtil.Config init() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()",
                new Class[0], LogUtil.Config.class);
        if (result.isSupported) {
            return (LogUtil.Config) result.result;
        }
        return LogHelper.init();
    }

    public static LogUtil.Config getConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getConfig()",
                new Class[0], LogUtil.Config.class);
        if (result.isSupported) {
            return (LogUtil.Config) result.result;
        }
        return LogHelper.getConfig();
    }
}
