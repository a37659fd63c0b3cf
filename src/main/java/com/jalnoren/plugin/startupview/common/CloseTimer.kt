/*
 * Runs a five-second countdown on a Handler that posts itself as the Runnable, then calls
 * endTimeAction once the count reaches MAX_TICKS. pause() drops pending posts but keeps tickCount,
 * so the next tick() resumes the count instead of restarting it.
 */
package com.jalnoren.plugin.startupview.common

import android.os.Handler

class CloseTimer(private val endTimeAction: () -> Unit) : Handler(), Runnable {

    companion object {
        /**
         * 初始值
         */
        private const val INITIAL_TICK = 0

        /**
         * 最大值
         */
        private const val MAX_TICKS = 5
    }

    /**
     * 当前计时值
     */
    private var tickCount: Int = INITIAL_TICK

    /**
     * 暂停标志
     */
    private var paused: Boolean = false

    /**
     * 暂停
     */
    fun pause() {
        paused = true
        removeCallbacksAndMessages(null)
    }

    /**
     * 重置
     */
    fun reset() {
        removeCallbacksAndMessages(null)
        tickCount = INITIAL_TICK
        paused = false
    }

    /**
     * 开始计时
     */
    fun tick() {
        if (paused) {
            paused = false
        } else {
            reset()
        }
        post(this)
    }

    /**
     * 每秒计数一次，到达最大值后重置并执行结束动作
     */
    override fun run() {
        // The repost comes before the check, so the reset() at MAX_TICKS cancels it and the loop
        // stops: runs at 0–4 s raise the count to 5, and the run at 5 s fires the action.
        postDelayed(this, 1000)
        if (tickCount >= MAX_TICKS) {
            reset()
            endTimeAction()
        }
        tickCount++
    }
}
