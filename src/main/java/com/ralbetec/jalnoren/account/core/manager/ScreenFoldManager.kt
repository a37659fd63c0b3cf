/*
 * Keeps one process-wide list of fold listeners. Screens add and remove themselves, and
 * forEachFoldChage tells each registered listener whether the layout switched to pad mode.
 */
package com.ralbetec.jalnoren.account.core.manager

import com.ralbetec.jalnoren.account.core.interfaces.IScreenFoldListener

/**
 * 屏幕折叠状态改变后，页面依旧存在，需要发送通知，或者校正布局属性（尺寸）
 */
object ScreenFoldManager {
    val list: MutableList<IScreenFoldListener> by lazy {
        ArrayList<IScreenFoldListener>()
    }

    /**
     * 通知遍历所有监听
     *
     * @param isChangeToPad 是否平板
     */
    fun forEachFoldChage(isChangeToPad: Boolean) {
        // Walking backwards lets a listener remove itself during its callback without shifting
        // entries that have not been visited yet.
        for (i in list.indices.reversed()) {
            list[i].onFoldChange(isChangeToPad)
        }
    }

    fun addOnScreenFoldListen(listener: IScreenFoldListener) {
        list.add(listener)
    }

    fun removeOnScreenFoldListen(listener: IScreenFoldListener) {
        list.remove(listener)
    }
}
