/*
 * Looks up the "XiaomiUnion" plugin by name and casts it to IThirdAccount.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IThirdAccount

object XiaomiPao : BasePao() {
    const val unionPluginName = "XiaomiUnion"
    fun getUnionPlugin(): IThirdAccount? {
        return getPlugin(unionPluginName) as IThirdAccount?
    }
}
