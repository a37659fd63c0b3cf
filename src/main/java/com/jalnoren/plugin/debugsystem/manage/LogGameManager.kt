/*
 * Singleton that appends game log entries holding an integer type, a tag and a message; unlike the
 * other managers, it records no timestamp.
 */
package com.jalnoren.plugin.debugsystem.manage

import com.jalnoren.plugin.debugsystem.base.BaseLogManager
import com.jalnoren.plugin.debugsystem.bean.GameLogBean

/**
 * 游戏日志管理类
 */
object LogGameManager : BaseLogManager<GameLogBean>() {

    fun addGameLog(type: Int, tag: String?, msg: String?) {
        val bean = GameLogBean()
        bean?.type = type
        bean?.tag = tag
        bean?.msg = msg
        logs.add(bean)
    }

}
