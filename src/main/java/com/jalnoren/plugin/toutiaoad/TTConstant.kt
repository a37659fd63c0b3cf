/*
 * Holds four string keys that name ad placement kinds: basic splash, native banner, native splash
 * and native express banner.
 */
package com.jalnoren.plugin.toutiaoad

/**
 * 头条广告位type
 */
class TTConstant {
    companion object {
        //闪屏
        const val SPLASH_BASIS = "TT_Splash_Basis"
        //banner自渲染广告
        const val BANNER_NATIVE = "TT_Banner_Native"
        //闪屏自渲染广告
        const val SPLASH_NATIVE = "TT_Splash_Native"
        //自渲染Banner广告
        const val BANNER_NATIVE_EXPRESS = "TT_Banner_NativeExpress"
    }
}
