/*
 * Groups the Mintegral ad placement identifiers as compile-time string constants in the companion
 * object.
 */
package com.jalnoren.plugin.mintegral

class MintegralConstant {

    companion object{
        const val UNIT_ID = "YOUR_UNIT_ID"
        /**
         * 基础banner的广告位
         */
        const val BANNER_BASIS = "MTG_Banner_Basis"

        // splash 广告位
        const val SPLASH_NATIVE = "MTG_Splash_Native"
    }


}
