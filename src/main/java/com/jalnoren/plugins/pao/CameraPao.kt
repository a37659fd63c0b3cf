/*
 * Kotlin companion functions, each @JvmStatic so Java can call CameraPao.takePickture() directly,
 * that call Camera plugin methods by name through ReflectUtil and keep no state.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the Camera plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
class CameraPao : BasePao() {
    companion object {
        @JvmStatic fun takePickture() {
            ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.Camera), "takePickture")
        }
        @JvmStatic fun requestCameraPermission() {
            ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.Camera), "requestCameraPermission")
        }
        /**
         * == true is false for a null or non-Boolean result, so a missing plugin reads as no
         * camera permission.
         */
        @JvmStatic fun hasCameraPermission(): Boolean = ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.Camera), "hasCameraPermission") == true
    }
}
