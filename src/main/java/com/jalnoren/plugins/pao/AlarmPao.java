package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Alarm plugin (AppModuleName.Alarm), called by name on the registered plugin; a no-op when the build has no such plugin.
 */
public class AlarmPao extends BasePao {

    /** type: "1" brush teeth, "2" meal, "3" noon break, "4" sitting. */
    public static void showHint(String type) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Alarm), "showHint", type);
    }
}
