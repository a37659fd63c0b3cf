package com.ralbetec.jalnoren.pay.http;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f004d;
    }
}
