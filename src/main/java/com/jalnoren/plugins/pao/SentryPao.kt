/*
 * Reports Lua and U3d error texts to the Sentry plugin by method name.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.utils.ReflectUtil

/**
 * Facade of the Sentry plugin, called by name on the registered plugin; a no-op (false/0/empty) when
 * the build has no such plugin.
 */
class SentryPao : BasePao() {
    companion object {
        @JvmStatic fun caughtLuaError(error: String?) {
            ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.Sentry), "caughtLuaError", error)
        }
        @JvmStatic fun caughtU3dError(error: String?) {
            ReflectUtil.invokeQuietly(BasePao.getPlugin(AppModuleName.Sentry), "caughtU3dError", error)
        }
    }
}
