package com.ralbetec.jalnoren.pay;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int dialog_loading = 2131493087;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689549;

        private string() {
        }
    }

    public static final class id {
        public static final int activity_main = 2131296299;

        public static final int tv = 2131298046;
        public static final int pb = 2131297472;

        private id() {
        }
    }

    public static final class style {
        public static final int Dialog = 2131755219;

        private style() {
        }
    }
}
