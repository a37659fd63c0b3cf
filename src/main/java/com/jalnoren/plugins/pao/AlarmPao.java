/*
 * Hands a rest-timer tip type to the Alarm plugin when the registered object implements the nested
 * IAlarm, and otherwise does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the Alarm plugin (reminder tips of the rest timer); the plugin has no code in this
 * tree, so showHint does nothing.
 */
public class AlarmPao extends BasePao {
    public interface IAlarm {
        /** @param tipType the rest timer's tip ("1".."4") */
        void showHint(String tipType);
    }

    public static void showHint(String tipType) {
        Object plugin = getPlugin(AppModuleName.Alarm);
        // No registered object, or one that is not an IAlarm, is skipped silently.
        if (plugin instanceof IAlarm) {
            ((IAlarm) plugin).showHint(tipType);
        }
    }
}
