package com.ralbetec.jalnoren.analysis.aiolos;

/**
 * 功能：android插件自动生成，不需要手动修改
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int bb_app_language = 0x7f0f0059;

        public static final int app_name = 0x7f0f004d;

        private string() {
        }
    }

}
