/*
 * Routes splash-screen interstitial checks, display and removal to the "WelcomeInsert" plugin
 * through companion functions, so callers need no instance. With no plugin, both queries give
 * false and the actions do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IWelcomeInsert

/**
 * 描述：开屏插屏数据调度层
 */
class WelcomeInsertPao : BasePao() {

    companion object {

        private fun getPlugin(): IWelcomeInsert? {
            // Calls the one-argument getPlugin by name; a non-null result that is not an
            // IWelcomeInsert makes the cast throw.
            return getPlugin("WelcomeInsert") as IWelcomeInsert?
        }

        /**
         * 是否可以显示开屏插屏广告
         */
        fun isShowWelcomeInsert(): Boolean {
            return getPlugin()?.isShowWelcomeInsert() ?: false
        }

        /**
         * 除欢迎页面的所有代码后执行显示开屏插屏ad
         */
        fun showWelcomeInsert() {
            getPlugin()?.showWelcomeInsert()
        }

        /**
         * 移除开屏插屏Ad
         */
        fun removeWelcomeInsert() {
            getPlugin()?.removeWelcomeInsert()
        }

        fun isReady(): Boolean {
            return getPlugin()?.isReady() ?: false
        }
    }
}
