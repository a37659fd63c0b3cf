/*
 * Drives the home overlay by calling named methods on the MagicView plugin, resolving the plugin
 * afresh through plugin() on every call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the home overlay (AppModuleName.MagicView): mascot animations, the exit dialog mark,
 * whether the player is in the game; a no-op (false) when the build has no such plugin.
 */
public class MagicViewPao extends BasePao {

    private static Object plugin() {
        return getPlugin(AppModuleName.MagicView);
    }

    /**
     * type and animation go to the plugin unchanged.
     */
    public static void gotoLittleFriendsAnimation(int type, String animation) {
        ReflectUtil.invokeQuietly(plugin(), "gotoLittleFriendsAnimation", type, animation);
    }

    public static void intoExitDialog() {
        ReflectUtil.invokeQuietly(plugin(), "intoExitDialog");
    }

    public static boolean isAtGame() {
        // Boolean.TRUE.equals is true only for a Boolean true result, so null, a missing plugin or
        // any other type all mean false; isClickIntoBus uses the same rule.
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(plugin(), "isAtGame"));
    }

    public static boolean isClickIntoBus() {
        return Boolean.TRUE.equals(ReflectUtil.invokeQuietly(plugin(), "isClickIntoBus"));
    }

    public static void requestData() {
        ReflectUtil.invokeQuietly(plugin(), "requestData");
    }
}
