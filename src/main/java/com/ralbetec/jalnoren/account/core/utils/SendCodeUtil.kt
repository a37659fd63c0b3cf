/*
 * Runs one shared once-per-second countdown on a Handler and reports each tick to a single
 * registered callback, passing false with the seconds left, then true with the idle label when it
 * reaches zero. startCountdown restarts it, stopCountdown jumps straight to the final tick, and
 * release cancels pending ticks and drops the callback.
 */
package com.ralbetec.jalnoren.account.core.utils

import android.os.Handler

object SendCodeUtil {

    private var MAX_TIME = 60

    private var time = MAX_TIME

    private var changeCodeText: ((Boolean, String) -> Unit)? = null

    private val handler = Handler()

    private val runnable = object : Runnable {
        override fun run() {
            countDown()
        }
    }

    /**
     * From 60 the callback gets "60 s" down to "1 s", then the idle label about 60 seconds later,
     * and time resets for the next start.
     */
    private fun countDown() {
        changeCodeText?.run {
            if (time == 0) {
                invoke(true, "获取验证码")
                time = MAX_TIME
            } else {
                invoke(false, "$time s")
                time--
                handler.postDelayed(runnable, 1000)
            }
        }
    }

    fun startCountdown(changeCodeText: ((Boolean, String) -> Unit)) {
        SendCodeUtil.changeCodeText = changeCodeText
        time = MAX_TIME
        // Cancelling first keeps a restart from leaving two chained ticks running.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    fun stopCountdown() {
        time = 0
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    fun release() {
        changeCodeText?.run {
            handler.removeCallbacks(runnable)
            changeCodeText = null
        }
    }
}
