/*
 * Gathers storage paths and fixed key-chain key strings. Path's fields are built when the
 * interface is first initialised, from the application object and SDCardUtil, and keep those
 * values for the rest of the process.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;

/**
 * Shared constants: storage paths and key-chain keys. The path constants are read once, when
 * first used, so the application object must exist by then.
 */
public class C {

    /**
     * Fields that are not compile-time constants are computed once, on first use of Path, so
     * App.get() must not be null at that moment; otherwise initialisation fails and Path stays
     * unusable in this process.
     */
    public interface Path {
        /** Shared storage root, ends with '/'. */
        String SD_PATH = SDCardUtil.getSDPATH();
        /** The folder the maker's apps share on the shared storage, ends with '/'. */
        String PUBLIC_PATH = SD_PATH + SDCardUtil.JALNOREN_PATH;
        /** This app's own folder on the shared storage, ends with '/'. */
        String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null) == null
                ? App.get().getFilesDir().getAbsolutePath() + "/"
                : App.get().getExternalFilesDir(null).getAbsolutePath() + "/";
        /** This app's internal files folder (no trailing '/'). */
        String SELF_PATH = Const.SELF_PATH;
        String ICON_PATH = PUBLIC_PATH + "icons";
        String APK_PATH = Const.APK_PATH;
        String WONDERLAND_APK_PATH = Const.WONDERLAND_APK_PATH;
        /**
         * SDCARD_SELF_PATH ends with '/', so "rest" is appended directly, while SELF_PATH does
         * not, hence "/rest" below; e.g. a SELF_PATH of "/a/files" gives "/a/files/rest".
         */
        String REST_RESOURCES_PATH = SDCARD_SELF_PATH + "rest";
        String SELF_REST_RESOURCES_PATH = SELF_PATH + "/rest";
        String SD_BANNER_PREVENT_PATH = PUBLIC_PATH + "banner_prevent";
        String SELF_BANNER_PREVENT_PATH = SELF_PATH + "/banner_prevent";
    }

    /** Key-chain keys of the rest and use-time counters (shared with the game). */
    public interface Keychain {
        /**
         * Plain stored keys; renaming one leaves values saved under the old name unreachable.
         */
        String REST_START = "REST_START";
        String EYE_REST_START = "EYE_REST_START";
        String USE_TIME = "USE_TIME";
        String USE_OUT_TIME = "USE_OUT_TIME";
    }
}
