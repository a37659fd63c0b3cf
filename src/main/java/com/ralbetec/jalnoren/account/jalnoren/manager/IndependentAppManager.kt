/*
 * Stores a single independent-mode flag in shared preferences through SpUtil.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import com.ralbetec.jalnoren.account.core.utils.SpUtil

object IndependentAppManager {

    const val INDEPENDENT_KEY = "INDEPENDENT_KEY"

    fun isIndependent(): Boolean {
        // Returns true until setIndependent has stored a value.
        return SpUtil.getInstance().getBoolean(INDEPENDENT_KEY, true)
    }

    fun setIndependent(independent: Boolean) {
        SpUtil.getInstance().putBoolean(INDEPENDENT_KEY, independent)
    }

}
