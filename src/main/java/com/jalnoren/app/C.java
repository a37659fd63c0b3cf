package com.jalnoren.app;

/**
 * Shared constants: key-chain keys and storage paths. Written by screens-b with the members its
 * files use (core owns the full class).
 */
public class C {
    public static class Keychain {
        /** Seconds of normal play not yet rested. */
        public static final String USE_TIME = "USE_TIME";
        /** When the app was last left (epoch seconds). */
        public static final String USE_OUT_TIME = "USE_OUT_TIME";
        /** When the current rest began (epoch seconds). */
        public static final String REST_START = "REST_START";
        /** When the current eye rest began (epoch seconds). */
        public static final String EYE_REST_START = "EYE_REST_START";
    }

    /** Storage folders: SD_* on the shared storage (App.writeSDCard), SDCARD_SELF_PATH in the app's own files. */
    public static class Path {
        public static final String SD_PATH = com.jalnoren.utils.SDCardUtil.JALNOREN_PATH;
        public static final String SDCARD_SELF_PATH = App.get().getFilesDir().getAbsolutePath() + "/";
        public static final String PUBLIC_PATH = com.jalnoren.utils.SDCardUtil.getSDPATH() + "Jalnoren/public/";
        public static final String ICON_PATH = SD_PATH + "icon";
        public static final String APK_PATH = SD_PATH + "apk";
        public static final String SD_BANNER_PREVENT_PATH = SD_PATH + "banner_prevent/";
        public static final String SELF_BANNER_PREVENT_PATH = SDCARD_SELF_PATH + "banner_prevent/";
    }
}
