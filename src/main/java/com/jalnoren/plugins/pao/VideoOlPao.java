package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ReflectUtil;

/**
 * Facade of the VideoOl plugin (AppModuleName.VideoOl), called by name on the registered plugin; a
 * no-op when the build has no such plugin.
 */
public class VideoOlPao extends BasePao {

    /** Opens the online video page. */
    public static void toVideoPage(String var1, String var2) {
        ReflectUtil.invokeQuietly(getPlugin(AppModuleName.VideoOl), "toVideoPage", var1, var2);
    }
}
