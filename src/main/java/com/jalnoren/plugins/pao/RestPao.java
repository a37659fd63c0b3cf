/*
 * Shows the rest screen, starts the first rest, downloads a story and asks whether a rest is in
 * progress, all by method name on the Rest plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Rest plugin (AppModuleName.Rest), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class RestPao extends BasePao {

    public static void showRest() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Rest), "showRest");
    }

    public static void firstToRest() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Rest), "firstToRest");
    }

    public static void downloadStory() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Rest), "downloadStory");
    }

    public static boolean isInRest() {
        // True only for a Boolean true result; a missing plugin reads as not resting.
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Rest), "isInRest"));
    }
}
