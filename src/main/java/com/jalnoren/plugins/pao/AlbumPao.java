/*
 * Asks the Album plugin, by method name through ReflectUtil, to request external storage
 * permission; the plugin is looked up on each call and need not implement any interface.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the Album plugin (AppModuleName.Album), called by name on the registered
 * plugin; a no-op (false/0/empty) when the build has no such plugin.
 */
public class AlbumPao extends BasePao {

    public static void requestExternalStoragePermission() {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.Album), "requestExternalStoragePermission");
    }
}
