/*
 * Answers sound-path and loading-view questions from the GoogleDownloadSound plugin through
 * IGoogleDownloadSound, falling back to "" and false.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;

/**
 * Facade of the GoogleDownloadSound legacy plugin; "" / false without it.
 */
public class GoogleDownloadSoundPao extends BasePao {

    private static IGoogleDownloadSound plugin() {
        // Fetched from BBPluginManager rather than BasePao.getPlugin, so the plugin must be
        // registered there to be found.
        Object plugin = BBPluginManager.get().getPlugin(AppModuleName.GoogleDownloadSound);
        return plugin instanceof IGoogleDownloadSound ? (IGoogleDownloadSound) plugin : null;
    }

    public static String gameGetSoundPath() {
        IGoogleDownloadSound plugin = plugin();
        // Only a missing plugin gives ""; a present plugin's null return passes through.
        return plugin == null ? "" : plugin.gameGetSoundPath();
    }

    public static boolean isShowLoadingView() {
        IGoogleDownloadSound plugin = plugin();
        // The && short-circuits, so the plugin is asked only when present.
        return plugin != null && plugin.isShowLoadingView();
    }

    public static void showLoadingView() {
        IGoogleDownloadSound plugin = plugin();
        if (plugin != null) {
            plugin.showLoadingView();
        }
    }
}
