/*
 * Hands three kinds of log entry to the Log plugin by method name: elect key-value pairs, ad lines
 * and game lines with tag and level. Nothing is returned.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Log plugin (AppModuleName.Log), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class LogPao extends BasePao {

    public static void addElectLog(String key, String value) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Log), "addElectLog", key, value);
    }

    public static void addAdLog(String log) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Log), "addAdLog", log);
    }

    /**
     * level is passed as given; nothing here checks its range.
     */
    public static void addGameLog(String log, String tag, int level) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Log), "addGameLog", log, tag, level);
    }
}
