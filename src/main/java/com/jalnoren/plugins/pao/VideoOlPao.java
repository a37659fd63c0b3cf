package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the online video plugin (AppModuleName.VideoOl), called by name on the registered plugin; a no-op when the build has no such plugin.
 */
public class VideoOlPao extends BasePao {

    public static void toVideoPage(String albumId, String category) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.VideoOl), "toVideoPage", albumId, category);
    }
}
