/*
 * Plays a video at the given path through the MusicBoxCustom plugin by method name; it matches
 * MathCustomPao except for the module it looks up.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the MusicBoxCustom plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
object MusicBoxCustomPao {
    @JvmStatic fun playVideo(path: String?) {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.MusicBoxCustom), "playVideo", path)
    }
}
