package com.ralbetec.jalnoren.pay.alipay;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int dialog_loading = 0x7f0c00df;

        private layout() {
        }
    }

    public static final class style {
        public static final int Dialog = 0x7f1000d3;

        private style() {
        }
    }

    public static final class id {
        public static final int pb = 0x7f0804c0;
        public static final int tv = 0x7f0806fe;
        public static final int activity_main = 0x7f08002b;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f004d;

        private string() {
        }
    }
}
