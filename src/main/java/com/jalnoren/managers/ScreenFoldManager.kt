/*
 * Keeps fold listeners and passes each one the current App.mDeviceIsPad value when
 * forEachFoldChage runs.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.interfaces.OnScreenFoldListen

object ScreenFoldManager {

    val list: MutableList<OnScreenFoldListen> by lazy { mutableListOf() }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.add(onScreenFoldListen)
    }

    fun forEachFoldChage() {
        // Walking from the end lets a listener remove itself during the loop without skipping
        // others.
        for (i in list.indices.reversed()){
            list[i].onFoldChange(App.get().mDeviceIsPad)
        }
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.remove(onScreenFoldListen)
    }

}
