package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the ParentCenter plugin (AppModuleName.ParentCenter), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class ParentCenterPao extends BasePao {

    public static int getTrafficProtectionState() {
        Object r = ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ParentCenter), "getTrafficProtectionState");
        return r instanceof Integer ? (Integer) r : 0;
    }

    public static void openFeedback(String data) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ParentCenter), "openFeedback", data);
    }

    public static void showParentCenter() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.ParentCenter), "showParentCenter");
    }
}
