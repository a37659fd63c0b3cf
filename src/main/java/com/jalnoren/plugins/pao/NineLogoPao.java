/*
 * Asks the NineLogo plugin, through the nested INineLogo interface, how the back key should be
 * handled, and opens its screen by method name.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the nine-logo plugin (the game-start logo grid). isBackPressed: the back key should go
 * to the home-page modules; false without the plugin.
 */
public class NineLogoPao extends BasePao {
    public interface INineLogo {
        boolean isBackPressed();
    }

    public static boolean isBackPressed() {
        Object plugin = getPlugin(AppModuleName.NineLogo);
        // The && short-circuits, so only a plugin implementing INineLogo is asked; any other
        // plugin gives false.
        return plugin instanceof INineLogo && ((INineLogo) plugin).isBackPressed();
    }

    /** Opens the nine-logo screen (debug page); nothing without the plugin. */
    public static void startNineLogoActivity(android.app.Activity activity) {
        // Goes by name, so a plugin that does not implement INineLogo can still be opened here.
        com.jalnoren.utils.ReflectUtil.invokeQuietly(getPlugin(AppModuleName.NineLogo), "startNineLogoActivity", activity);
    }
}
