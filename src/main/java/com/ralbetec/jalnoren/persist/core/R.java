package com.ralbetec.jalnoren.persist.core;

public final class R {
    private R(){

    }
    public static final class string{
        private string(){

        }
        public static final int bb_app_language = 0x7f0f0059;


    }
}
