/*
 * isChangeToPad is true on a switch to pad size and false on a switch back to phone size.
 */
package com.ralbetec.jalnoren.account.core.interfaces

/** Told when a foldable screen switches between phone and pad size. */
interface IScreenFoldListener {
    fun onFoldChange(isChangeToPad: Boolean)
}
