/*
 * Calls isOpenLocalBox and openLocalBox by name on the Box plugin through ReflectUtil, resolving
 * the plugin anew on each call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the box plugin (AppModuleName.Box): the local app launcher; false/no-op when the build
 * has no such plugin.
 */
public class BoxPao extends BasePao {

    private static Object plugin() {
        return getPlugin(AppModuleName.Box);
    }

    public static boolean isOpenLocalBox() {
        // Only a Boolean.TRUE result counts; null or any other value reads as false.
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(plugin(), "isOpenLocalBox"));
    }

    public static void openLocalBox() {
        ReflectUtil.invokeQuietly(plugin(), "openLocalBox");
    }
}
