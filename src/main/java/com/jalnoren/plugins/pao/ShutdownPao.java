/*
 * Calls the Shutdown plugin by method name to leave the game, record why it was left and show the
 * exit page.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Shutdown plugin (AppModuleName.Shutdown), called by name on the registered plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class ShutdownPao extends BasePao {

    public static void exitGameForSuperApp() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Shutdown), "exitGameForSuperApp");
    }

    /**
     * type and the three strings go through unchanged; their meaning is fixed by the plugin.
     */
    public static void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Shutdown), "setExitGameAnalysis", type, var1, var2, var3);
    }

    /** Shows the exit page (ShutdownDataManager picks which). */
    public static void showExitGameDialog() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Shutdown), "showExitGameDialog");
    }
}
