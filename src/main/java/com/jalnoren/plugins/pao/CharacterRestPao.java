/*
 * Forwards two calls to the CharactersRest plugin: fetching a configured image and showing the
 * rest screen. Each method is named as a string, so this class has no compile-time link to the
 * plugin's type.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the CharactersRest plugin (AppModuleName.CharactersRest), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class CharacterRestPao extends BasePao {

    public static void requestConfigImage(String appId, String clientInfo) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.CharactersRest), "requestConfigImage", appId, clientInfo);
    }

    /**
     * The five arguments reach the plugin's showRest in exactly this order.
     */
    public static void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.CharactersRest), "showRest", time, forceRest, clientInfo, accessToken, appId);
    }
}
