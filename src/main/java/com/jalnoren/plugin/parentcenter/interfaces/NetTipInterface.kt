package com.jalnoren.plugin.parentcenter.interfaces

/** The two answers of a parent-center tip dialog (network tip, exit). */
interface NetTipInterface {
    fun cancel()
    fun confirm()
}
