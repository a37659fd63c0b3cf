package com.ralbetec.jalnoren.analysis;

public final class R {
    private R() {

    }

    public static final class string {

        /**
         * 语言
         */
        public static final int bb_app_language = 2131689561;

        private string() {

        }
    }


}
