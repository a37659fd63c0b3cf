/*
 * Reports whether the module registry holds the characters-loading module. Unlike the other
 * facades here, it asks AppModuleManager directly and never fetches or calls the plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Facade of the characters-loading plugin (a loading screen that replaces the splash view).
 */
public class CharactersLoadingPao extends BasePao {
    public static boolean isExistCharactersLoadingPlugin() {
        return AppModuleManager.get().contain(AppModuleName.CharactersLoading);
    }
}
