/*
 * Asks the HotFix plugin, by method name, for the game patch path and to start fetching hot-fix
 * info.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the HotFix plugin (AppModuleName.HotFix), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class HotFixPao extends BasePao {

    public static String getGamePatchPath() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.HotFix), "getGamePatchPath");
        // A non-String result, null included, gives "", so callers should test for empty rather
        // than null.
        return r instanceof String ? (String) r : "";
    }

    public static void startRequestServiceHotFixInfo() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.HotFix), "startRequestServiceHotFixInfo");
    }
}
