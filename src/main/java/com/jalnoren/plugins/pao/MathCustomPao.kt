/*
 * Plays a video at the given path through the MathCustom plugin by method name; a null path is
 * passed on unchanged.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the MathCustom plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
object MathCustomPao {
    @JvmStatic fun playVideo(path: String?) {
        ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.MathCustom), "playVideo", path)
    }
}
